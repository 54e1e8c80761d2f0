/*
 * Shows a non-cancelable consent dialog whose text links the user agreement and privacy policy
 * titles to web pages. Accepting stores a true flag under CACHE_USER_AGREE_LOCAL through
 * CacheStore, calls the AgreeListener, then dismisses; declining finishes the host activity and
 * ends the process. The context passed in must be an Activity, because the decline branch casts
 * it.
 */
package com.myapp.lemoncamera.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.myapp.lemoncamera.App;
import com.myapp.lemoncamera.R;
import com.myapp.lemoncamera.cache.CacheStore;

public class PrivacyDialog extends Dialog implements View.OnClickListener {


    private TextView yesButton;
    private TextView noButton;
    private TextView contentText;
    private Context context;
    AgreeListener listener;

    public PrivacyDialog(Context context, AgreeListener listener) {
        super(context, R.style.AppTheme_Dialog_NoFrame_Shadow);
        this.context = context;
        this.listener = listener;
    }

    private SpannableString buildAgreementText() {
        SpannableString spannableString = new SpannableString("感谢您选择考勤打卡相机！\n我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，在您使用我们的产品前，请务必审慎阅读考勤打卡相机《用户协议》和《隐私政策》内的所有条款。\n如您对以上协议有任何疑问，可通过发邮件至privacy@mail.example与我们联系。您点击“同意并继续”即表示您已阅读完毕并同意以上协议的全部内容。\n如您同意以上协议内容，请点击“同意并继续”，开始使用的我们的产品");
        // Each title, brackets included, is 6 characters long, so the end index is start + 6; the
        // same exclusive range then gets an underline, a click handler and red text.
        int startPrivacyIndex = spannableString.toString().indexOf("《隐私政策》");
        int endPrivacyIndex = startPrivacyIndex + 6;
        spannableString.setSpan(new UnderlineSpan(), startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://static.example/camera/camera_privacy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The activity is started from the application object rather than an Activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(intent);
            }
        }, startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The agreement title is styled the same way and opens its own page.
        int startAgreementIndex = spannableString.toString().indexOf("《用户协议》");
        int endAgreementIndex = startAgreementIndex + 6;
        spannableString.setSpan(new UnderlineSpan(), startAgreementIndex, endAgreementIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://static.example/camera/camera_xy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(intent);
            }
        }, startAgreementIndex, endAgreementIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startAgreementIndex, endAgreementIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pri_no:
                ((Activity) context).finish();
                // System.exit ends the process, so the shared dismiss below runs only for other
                // ids such as the yes button.
                System.exit(0);
                break;
            case R.id.pri_yes:
                // 持久标志已阅读用户授权
                CacheStore.getInstance().putValue("CACHE_USER_AGREE_LOCAL", true);
                // The flag is saved before the listener runs, so a listener that reads it through
                // CacheStore already sees true.
                if (listener != null) {
                    listener.onAgree();
                }
                break;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        noButton = findViewById(R.id.pri_no);
        yesButton = findViewById(R.id.pri_yes);
        contentText = findViewById(R.id.pri_content);
        contentText.setText(buildAgreementText());
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        // Back presses and outside touches cannot close it, so the user must choose one of the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Callback run once the user accepts, after the consent flag has been stored.
     */
    public interface AgreeListener {
        void onAgree();
    }
}
