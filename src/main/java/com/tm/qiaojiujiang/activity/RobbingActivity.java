/*
 * Lists orders that can be grabbed through getData, which posts the page number and page size,
 * plus the search text and the dispatch type when they are set, and then appends the returned
 * rows. The shared page counter drives paging: a refresh, a search, a cleared search or a filter
 * change resets it to 1, so the response replaces the list, while load-more sends the current
 * page. page goes up only when a response carries rows, so an empty page is asked for again on the
 * next load-more. An order grabbed on the detail screen is removed from the list when that screen
 * returns.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.Urls;
import com.tm.qiaojiujiang.adapter.RobbingAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.RobbingEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Orders open for grabbing, paged, searchable by order number and filtered by dispatch type
 * (1 普通派单, 2 非普通派单; no filter shows both).
 */
public class RobbingActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.text_ptpd)
    TextView textPtpd;
    @BindView(R.id.text_un_ptpd)
    TextView textUnPtpd;

    private RobbingAdapter robbingAdapter;
    /**
     * null until a search, which means no order_number filter.
     */
    String search;
    /**
     * 0 = no filter, 1 = 普通派单, 2 = 非普通派单.
     */
    int type = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_robbing;
    }

    @Override
    public void initView() {
        setTitle("抢单");
        robbingAdapter = new RobbingAdapter(getContext());
        listview.setAdapter(robbingAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts over at page 1, so the response clears the adapter before
                // it adds rows.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The response that filled the last page already moved page past it, so this call
                // asks for the next one.
                getData();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; other actions return false, so
                // the text view handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    search = v.getText().toString().trim();
                    page = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box brings the whole list back.
                if (s.toString().trim().length() == 0 && !TextUtils.isEmpty(search)) {
                    // This runs only when the box is blank and a search is still held in search,
                    // so the list reloads once for each cleared search.
                    search = null;
                    page = 1;
                    getData();
                }
            }
        });
        textPtpd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping with type 1 gives 0, which clears the filter; tapping with type
                // 2 gives 1, which switches filters in one step.
                setType(type == 1 ? 0 : 1);
            }
        });
        textUnPtpd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(type == 2 ? 0 : 2);
            }
        });
        // Paints both filter labels as unselected, since type starts at 0.
        showType();
    }

    /**
     * Tapping a filter selects it; tapping the selected one again clears the filter.
     */
    private void setType(int type) {
        this.type = type;
        showType();
        // The new filter starts from page 1, so the response clears the old rows.
        page = 1;
        getData();
    }

    private void showType() {
        showSelected(textPtpd, type == 1);
        showSelected(textUnPtpd, type == 2);
    }

    private void showSelected(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            textView.setBackgroundResource(R.drawable.button);
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.button));
            textView.setBackground(null);
        }
    }

    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", size + "");
        if (!TextUtils.isEmpty(search)) {
            params.put("order_number", search);
        }
        if (type != 0) {
            // With type 0 the parameter is left out entirely.
            params.put("type", type + "");
        }
        post(Urls.robbing_ist, params, new GsonCallback<BaseObject<RobbingEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure both loading indicators stop, and page and the list stay as they
                // were.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(BaseObject<RobbingEntity> response, int id) {
                // Page 1 clears the list even when the response is empty or unsuccessful, so a
                // search with no match shows an empty list.
                if (page == 1) {
                    robbingAdapter.clearAll();
                }
                if (response.isSuccess() && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                    robbingAdapter.addData(response.getData().getData());
                    // page goes up only after rows are added. For example, after page 1 brings
                    // rows, page is 2 and load-more asks for page 2.
                    page++;
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        }, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrderDetaileActivity grabbed the order and returns its id (a String).
        if (requestCode == RequestCode.Activity.robbing && resultCode == RESULT_OK && data != null) {
            // parseLong throws NumberFormatException if the returned id is missing or not a
            // number.
            robbingAdapter.removeById(Long.parseLong(data.getStringExtra("id")));
        }
    }
}
