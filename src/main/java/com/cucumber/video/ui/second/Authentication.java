/*
 * Collects a real name and an ID number, and keeps the submit button enabled only while both pass
 * local checks. On submit it shows a loading state for a random few seconds and then records the
 * pair. Each text watcher copies its field into realName or idNumber and calls updateSubmitState,
 * which runs isChineseName and validateIdCard. onAuthSuccess stores the pair in the "status"
 * preferences, where CheckIdCardActivity reads them. It then opens the next screen, chosen by the
 * "type" extra read in initView.
 */
package com.cucumber.video.ui.second;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.util.MiscUtils;
import com.cucumber.video.util.PreferenceHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import xin.cucumber.video.R;

public class Authentication extends AdActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.qtv_sure)
    QMUIAlphaTextView qtv_sure;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private String realName = "";
    private String idNumber = "";
    /**
     * Set from the "type" extra in initView. A value of 0, which is also the default when the
     * extra is absent, leads to ImageProcessActivity after success; any other value leads to
     * CheckIdCardActivity.
     */
    private int authType = 0;
    /**
     * 校验规则
     */
    private static final Integer[] checkWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 校验对照码
     */
    private static final String[] checkCodes =
            {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};

    /**
     * The type passed here decides which screen onAuthSuccess opens.
     */
    public static void start(final Context context, int type) {
        Intent intent = new Intent(context, Authentication.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void updateSubmitState() {
        // Length is checked before validateIdCard, so that method only sees 15 or 18 characters,
        // which its substring calls need. Selected and clickable are set together, so the styling
        // matches whether onClick can fire.
        if (realName.length() > 1
                && (idNumber.length() == 15 || idNumber.length() == 18)
                && validateIdCard(idNumber)
                && isChineseName(realName)) {
            qtv_sure.setSelected(true);
            qtv_sure.setClickable(true);
        } else {
            qtv_sure.setSelected(false);
            qtv_sure.setClickable(false);
        }
    }

    public static boolean isChineseName(String userName) {
        // Needs one or more characters, all in U+4E00..U+9FA5. An empty string fails, and with the
        // length check above at least two such characters are required.
        return userName.matches("[\\u4e00-\\u9fa5]+");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAuthSuccess() {
        hideLoading();
        // Written under "status" with keys "name" and "id", the same file and keys that
        // CheckIdCardActivity reads back.
        PreferenceHelper helper = new PreferenceHelper(mContext, "status");
        helper.putString("name", realName);
        helper.putString("id", idNumber);
        Toast.makeText(mContext, "实名认证成功", Toast.LENGTH_SHORT).show();
        Intent intent;
        if (authType == 0) {
            intent = new Intent(mActivity, ImageProcessActivity.class);
        } else {
            intent = new Intent(mActivity, CheckIdCardActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        authType = getIntent().getIntExtra("type", 0);
        topbar.setTitle("实名认证");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The button starts disabled until both fields hold valid text.
        qtv_sure.setSelected(false);
        qtv_sure.setClickable(false);
        // Each watcher stores the full text after every edit and re-evaluates the button, so the
        // button follows the latest text of both fields.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                realName = s.toString();
                updateSubmitState();
            }
        });
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TAG", "beforeTextChanged: " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                idNumber = s.toString();
                updateSubmitState();
            }
        });
    }

    /**
     * 映射对照码
     */
    Map<Integer, String> checkCodeMap = new HashMap<>();

    /**
     * 校验证件信息
     *
     * @param idCard 身份证号码
     */
    public Boolean validateIdCard(String idCard) {
        // Callers must pass 15 or 18 characters, because other lengths below 17 reach substring(0,
        // 17) and throw.
        boolean result = Boolean.FALSE;
        // Upper-casing lets a trailing lowercase x match the "X" check code.
        String newIdCard = idCard.toUpperCase();
        if (idCard.length() == 15) {
            // At length 15 only the all-digit alternative can match.
            if (!idCard.matches("[0-9]{17}[0-9|x]|[0-9]{15}")) {
                System.out.println("请输入正确格式的15位身份证号码");
                return result;
            }
            String year = idCard.substring(6, 8);
            year = "19".concat(year);
            newIdCard = idCard.substring(0, 6).concat(year).concat(idCard.substring(8, 15));
            newIdCard = newIdCard.toUpperCase();
            // A 15-digit number carries no check code, so there is nothing further to compare.
            return Boolean.TRUE;
        }
        // The 18th character is the supplied check code, and the first 17 characters must all be
        // digits.
        String orgCode = newIdCard.substring(newIdCard.length() - 1);
        if (!Pattern.matches("^\\d{17}", newIdCard.substring(0, 17))) {
            return Boolean.FALSE;
        }
        // checkCodeMap is an instance field, filled on the first 18-character check and reused
        // afterwards; key i maps to checkCodes[i].
        if (checkCodeMap.isEmpty()) {
            for (int i = 0; i < checkCodes.length; i++) {
                checkCodeMap.put(i, checkCodes[i]);
            }
        }
        char[] ch = newIdCard.toCharArray();
        Integer total = 0;
        // Weights the 17 leading digits. The weights sum to 100, so total is at most 900 and
        // cannot overflow.
        for (int i = 0; i < ch.length - 1; i++) {
            total += Character.getNumericValue(ch[i]) * checkWeights[i];
        }
        // The remainder, 0 to 10, selects the expected code. For example, remainder 2 selects
        // checkCodes[2], "X", so the number is accepted only if it ends in X or x.
        Integer remainder = total % 11;
        if (checkCodeMap.containsKey(remainder)) {
            return checkCodeMap.get(remainder).equals(orgCode);
        }
        return result;
    }

    /**
     * Bound to qtv_sure by Authentication_ViewBinding, so clicks arrive only while
     * updateSubmitState has made it clickable.
     */
    @OnClick
    public void onClick() {
        showLoading("身份实名认证中");
        // Runs onAuthSuccess on the UI thread after MiscUtils.randomInt(5, 10) seconds. The long
        // literal makes the millisecond product a long.
        topbar.postDelayed(this::onAuthSuccess, MiscUtils.randomInt(5, 10) * 1000L);
    }
}
