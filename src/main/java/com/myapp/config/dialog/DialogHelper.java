/*
 * Builds two MaterialDialogs on the given activity and shows them immediately. One is an exit
 * confirmation whose positive button runs the caller's callback. The other is a two-item mode list
 * whose tapped entry is passed to the caller's list callback by index.
 */
package com.myapp.config.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {

    // Positive calls back; negative only closes (auto-dismiss).
    public static void showExitConfirmDialog(Activity activity, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(activity)
                .title("提示")
                .content("确定要退出编辑吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(callback)
                .show();
    }

    // Item 0 is the album puzzle, item 1 DIY.
    public static void showPuzzleModeDialog(Activity activity, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(activity)
                .title("选择模式")
                .items("拼图", "DIY")
                .itemsCallback(callback)
                .show();
    }
}
