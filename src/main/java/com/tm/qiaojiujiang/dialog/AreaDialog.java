/*
 * Shows a bottom dialog with up to three linked wheels for province, city and county, filled from
 * assets/area.json. init loads the data, fills the province wheel and fills the city and county
 * wheels from the first province and its first city. Picking a province refills both lower wheels,
 * and picking a city refills the county wheel using the province index kept in position. Each name
 * list has a colour list at the same indexes. On OK, the joined area text and the city name go to
 * the listener.
 */
package com.tm.qiaojiujiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.reflect.TypeToken;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.entity.AreaEntity;
import com.tm.qiaojiujiang.tools.ToastUtil;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.tm.qiaojiujiang.view.WheelPicker2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AreaDialog extends Dialog {
    List<AreaEntity> data;
    List<String> province = new ArrayList<>();
    List<String> city = new ArrayList<>();
    List<String> county = new ArrayList<>();
    ArrayList<Integer> provincecolors = new ArrayList<>();
    ArrayList<Integer> citycolors = new ArrayList<>();
    ArrayList<Integer> countycolors = new ArrayList<>();
    int textColor;
    private int unEnableTextColor;
    /**
     * When true, items outside the first two provinces are drawn grey, and OK is refused for a
     * county drawn in that colour.
     */
    boolean unEnable = false;
    /**
     * False switches to the two-wheel layout and hides the county wheel.
     */
    boolean showCountry = true;
    onConfirmListener onConfirmListener;
    /**
     * Index of the selected province. It is stored before the lower wheels are refilled, because
     * setCity and setCountry pick their colours from it and the city listener reads it.
     */
    int position;


    public AreaDialog(@NonNull Context context) {
        super(context);
        // Uses the defaults, so this gives three wheels and no greyed items.
        init();
    }

    public AreaDialog(@NonNull Context context, int themeResId, boolean unEnable, boolean showCountry) {
        super(context, themeResId);
        this.unEnable = unEnable;
        this.showCountry = showCountry;
        this.unEnable = false;
        init();
    }

    protected AreaDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /** The areas of assets/area.json: provinces with their cities and counties. */
    public static List<AreaEntity> readAreas(Context context) throws IOException {
        // The whole file is read as UTF-8 and joined without line breaks, which JSON does not
        // need, and Gson then parses it into a list of AreaEntity.
        InputStream is = context.getResources().getAssets()
                .open("area.json");
        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        BufferedReader bf = new BufferedReader(isr);
        String line;
        StringBuffer stringBuffer = new StringBuffer();
        while ((line = bf.readLine()) != null) {
            stringBuffer.append(line);
        }
        return GsonUtil.gson().fromJson(stringBuffer.toString(), new TypeToken<List<AreaEntity>>() {
        }.getType());
    }

    public void init() {
        textColor = Color.parseColor("#ff232323");
        if (unEnable) {
            unEnableTextColor = Color.GRAY;
        } else {
            // When unEnable is off, the "disabled" colour equals the normal one, so all items look
            // the same.
            unEnableTextColor = textColor;
        }
        try {
            data = readAreas(getContext());
            // On an IOException from readAreas this line is never reached, and the dialog is left
            // with no content.
            setContentView(showCountry ? R.layout.dialog_area : R.layout.dialog_area2);
            Window dialogWindow = getWindow();
            WheelPicker2 wheel = dialogWindow.findViewById(R.id.wheel);
            WheelPicker2 wheel2 = dialogWindow.findViewById(R.id.whee2);
            WheelPicker2 wheel3 = dialogWindow.findViewById(R.id.wheel3);
            if (!showCountry) {
                wheel3.setVisibility(View.GONE);
            }
            dialogWindow.findViewById(R.id.btn_ok).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With unEnable off, the check passes at once. Otherwise OK works only when
                    // the selected county is not drawn in the disabled colour, and a toast is
                    // shown instead.
                    if (!unEnable || countycolors.get(wheel3.getCurrentItemPosition()) != unEnableTextColor) {
                        if (onConfirmListener != null) {
                            String text = province.get(wheel.getCurrentItemPosition());
                            // The city is added only when its name differs from the province name.
                            // For example, "A" with city "A" gives "A", while "A" with city "B"
                            // gives "AB".
                            if (!text.equals(city.get(wheel2.getCurrentItemPosition()))) {
                                text = text + city.get(wheel2.getCurrentItemPosition());
                            }
                            // The county is added only when the county wheel is shown and the
                            // chosen city has counties.
                            if (showCountry && county != null && county.size() != 0) {
                                text = text + county.get(wheel3.getCurrentItemPosition());
                            }
                            // The second argument is the bare city name, apart from the joined
                            // text.
                            onConfirmListener.confirm(text, city.get(wheel2.getCurrentItemPosition()));
                        }
                        dismiss();
                    } else {
                        ToastUtil.showMessage("待开放");
                    }

                }
            });
            for (int i = 0; i < data.size(); i++) {
                province.add(data.get(i).getText());
                // Only provinces at index 0 and 1 get the normal colour.
                if (i < 2) {
                    provincecolors.add(textColor);
                } else {
                    provincecolors.add(unEnableTextColor);
                }
            }
            wheel.setData(province);
            wheel.setItemTextColors(provincecolors);
            setCity(wheel2, data, 0);
            // These lines need at least one province and a first province with at least one city,
            // or get(0) throws.
            setCountry(wheel3, data.get(0).getChildren().get(0));
            wheel.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {

                }

                @Override
                public void onWheelSelected(int position) {
                    AreaDialog.this.position = position;
                    setCity(wheel2, data, position);
                    // Each new province shows its first city, and setCity also moves the city
                    // wheel back to index 0, so the county wheel matches it.
                    setCountry(wheel3, data.get(position).getChildren().get(0));
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
            wheel2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {

                }

                @Override
                public void onWheelSelected(int position) {
                    // Here position is the city index inside the province stored in the field.
                    setCountry(wheel3, data.get(AreaDialog.this.position).getChildren().get(position));
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
            dialogWindow.setGravity(Gravity.BOTTOM);
            android.view.WindowManager.LayoutParams lp = dialogWindow
                    .getAttributes();

            setCanceledOnTouchOutside(false);
            lp.width = Tools.getWindowWidth(getContext());
            // MATCH_PARENT height with bottom gravity makes the window cover the screen below the
            // wheels.
            lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The shared lists are cleared in place, so the wheel keeps the same list objects. Colours
     * come from the position field, not from the postion parameter.
     */
    public void setCity(WheelPicker2 wheel2, List<AreaEntity> data, int postion) {
        if (city != null) {
            city.clear();
        }
        if (citycolors != null) {
            citycolors.clear();
        }
        List<AreaEntity.ChildrenBeanX> cityBeans = data.get(postion).getChildren();
        for (int i = 0; i < cityBeans.size(); i++) {
            city.add(cityBeans.get(i).getText());
            if (position == 0 || position == 1) {
                citycolors.add(textColor);
            } else {
                citycolors.add(unEnableTextColor);
            }
        }
        // Colours are set before the data, so they are in place when the wheel receives its new
        // items.
        wheel2.setItemTextColors(citycolors);
        wheel2.setData(city);
        wheel2.setSelectedItemPosition(0);
    }

    public void setCountry(WheelPicker2 wheel3, AreaEntity.ChildrenBeanX data) {
        if (county != null) {
            county.clear();
        }
        if (countycolors != null) {
            countycolors.clear();
        }
        // A city whose children are null gives an empty county wheel, and OK then leaves the
        // county out of the text.
        for (int i = 0; i < (data.getChildren() == null ? 0 : data.getChildren().size()); i++) {
            if (position == 0 || position == 1) {
                countycolors.add(textColor);
            } else {
                countycolors.add(unEnableTextColor);
            }
            county.add(data.getChildren().get(i).getText());
        }
        wheel3.setItemTextColors(countycolors);
        wheel3.setData(county);
        wheel3.setSelectedItemPosition(0);
    }


    public void setonConfirmListener(AreaDialog.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Receives the joined area text and the separate city name.
     */
    public interface onConfirmListener {
        void confirm(String area, String city);
    }


}
