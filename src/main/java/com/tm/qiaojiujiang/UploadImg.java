/*
 * Callback for an upload: a list of result strings, or an error.
 */
package com.tm.qiaojiujiang;

import java.util.List;

public interface UploadImg {

    void onSuccess(List<String> img);
    void onError();
}
