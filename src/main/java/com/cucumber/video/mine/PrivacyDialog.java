/*
 * First-run consent dialog: showIfFirstRun reads a stored flag and shows the dialog only while the
 * flag is still true, and agreeing clears it, so later calls return false without showing
 * anything. onCreate builds the dialog in a fixed order: layout, non-cancelable settings, view
 * lookup, message text, then the button listeners, which need the buttons to be found first. The
 * message carries two tappable spans that open the user agreement or the privacy policy. Each
 * button reports the choice to the listener before dismissing.
 */
package com.cucumber.video.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cucumber.video.common.PrivacyActivity;

import xin.cucumber.video.R;

public class PrivacyDialog extends Dialog {
    private ImageView noButton;
    private ImageView yesButton;
    /**
     * Receives the agree or disagree choice. It is called without a null check, so it must be set.
     */
    public PrivacyDialog.PrivacyListener listener;
    private TextView messageView;

    public PrivacyDialog(Context context, PrivacyListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    private void bindListeners() {
        yesButton.setOnClickListener(this::onAgreeClicked);
        noButton.setOnClickListener(this::onDisagreeClicked);
    }

    private void initViews() {
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        messageView = findViewById(R.id.message);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 1);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 0);
            }
        };

        // The offsets index the message text: 9 to 13 covers the four characters inside the first
        // pair of title brackets, and 16 to 20 those inside the second. End offsets are exclusive,
        // so the brackets themselves stay plain.
        ssb.setSpan(agreementSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacySpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(ssb);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#404040"));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan1, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans only react to taps when the text view has a link movement method. showPrivacyText
        // later replaces this whole message with its own text.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(ssb);
    }

    private void onAgreeClicked(View view) {
        SharedPreferences sp = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // The flag is written before the listener is notified, so it is already false if the
        // listener checks showIfFirstRun again.
        sp.edit().putBoolean("first", false).apply();
        listener.onAgree();
        dismiss();
    }

    private void onDisagreeClicked(View view) {
        listener.onDisagree();
        dismiss();
    }

    private void showPrivacyText() {
        SpannableStringBuilder ssb1 = new SpannableStringBuilder();
        ssb1.append("  请你务必审慎阅读、充分理解”服务协议“和”隐私政策“各条款，包括但不限于：为了更好的想你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n" +
                "  你可阅读完整的《用户协议》和《隐私政策》理解详细信息。如果你同意，请点击下面的按钮开始接受我们的服务");
        ClickableSpan usrSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                PrivacyActivity.launch(getContext(), 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0061FF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan privSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                PrivacyActivity.launch(getContext(), 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0061FF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Offsets 94 to 98 and 101 to 105 cover the two four-character titles inside the brackets
        // of the second paragraph. Editing the text before them shifts these positions, and the
        // offsets must be changed to match.
        ssb1.setSpan(usrSpan, 94, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb1.setSpan(privSpan, 101, 105, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(ssb1);
    }

    /**
     * 是否为第一次运行，如显示协议对话框
     * @param context 上下文
     * @param listener 选择监听
     * @return true，第一次运行
     */
    public static boolean showIfFirstRun(Context context, PrivacyListener listener) {
        // The flag defaults to true, so a fresh install or cleared app data counts as a first run.
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("first", true);
        if (first) {
            new PrivacyDialog(context, listener).show();
        }
        return first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initViews();
        showPrivacyText();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        // On first display super.show runs onCreate, which has already set this text, so it is set
        // twice. Later shows reuse the created views and set it again.
        showPrivacyText();
    }

    public interface PrivacyListener {
        public void onDisagree();
        public void onAgree();
    }
}
