/*
 * Edits a media item's date-time, make and model, then writes them back. initView takes the
 * MediaItem from the "MediaModel" extra and fills the three views, closing at once if the extra is
 * absent. Tapping the time opens a date-time wheel picker, created once and reused, and a pick
 * replaces the time text. Save copies the three texts into the item and calls
 * MediaUtils.writeMediaExif. It then reports the result code as a toast and, on success, returns
 * RESULT_OK to the caller.
 */
package com.cucumber.video.ui.second;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cucumber.video.base.BaseActivity;
import com.cucumber.video.util.MediaUtils;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.medialug.MediaItem;

import xin.cucumber.video.R;

@SuppressLint("NonConstantResourceId")
public class EditExifActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.ed_update_exif_time)
    TextView timeTv;
    @BindView(R.id.ed_update_exif_make)
    EditText makeEt;
    @BindView(R.id.ed_update_exif_model)
    EditText modelEt;

    private MediaItem mediaModel;

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        saveExif();
    }

    private DatimePicker timePicker;

    private void updateTimeText(int year, int month, int day, int hour, int minute, int second) {
        // Parts are joined without zero padding: month 3, minute 5 and second 0 give "3", "5" and
        // "0", not "03", "05" and "00".
        String timeS = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        timeTv.setText(timeS);
    }

    private void showTimePicker(View view) {
        // The picker is built on the first tap only, so later taps reuse the same picker and
        // listener.
        if (timePicker == null) {
            timePicker = new DatimePicker(this);
            DatimeWheelLayout timeWheelLayout = timePicker.getWheelLayout();
            timePicker.setOnDatimePickedListener((year, month, day, hour, minute, second) -> updateTimeText(year, month, day, hour, minute, second));
            timeWheelLayout.setDateMode(0);
            timeWheelLayout.setTimeMode(1);
            // range starts ten years before the current year
            DatimeEntity startValue = DatimeEntity.now();
            startValue.getDate().setYear(startValue.getDate().getYear() - 10);
            timeWheelLayout.setRange(startValue, DatimeEntity.yearOnFuture(10));
            timeWheelLayout.setDateLabel("年", "月", "日");
            timeWheelLayout.setTimeLabel("时", "分", "秒");
        }

        // A tap while the picker is already showing does nothing.
        if (!timePicker.isShowing()) {
            timePicker.show();
        }
    }

    private void saveExif() {
        // The saved time is whatever text is shown: either the item's original value or the
        // picker's unpadded form.
        mediaModel.setDateTime(timeTv.getText().toString());
        mediaModel.setMake(makeEt.getText().toString());
        mediaModel.setModel(modelEt.getText().toString());
        int result = MediaUtils.writeMediaExif(this, mediaModel);
        String msg;
        // Code 0 reports no image found, 1 reports that the image does not accept EXIF edits, and
        // any other value is reported as saved.
        if (result == 0) {
            msg = "未找到图片！";
        } else if (result == 1) {
            msg = "保存失败，该图片不支持修改Exif！";
        } else {
            msg = "保存成功！";
        }
        showToast(msg);
        // Only code 2 sets RESULT_OK and closes the screen; any other code leaves it open for
        // another try.
        if (result == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_exif;
    }

    @Override
    protected void initView() {
        topBar.setTitle("编辑EXIF");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(this::onSaveClick);
        MediaItem model = getIntent().getParcelableExtra("MediaModel");
        mediaModel = model;
        // mediaModel stays null when the extra is absent, and returning here keeps the setText
        // calls below from dereferencing it.
        if (model == null) {
            finish();
            return;
        }
        timeTv.setText(mediaModel.getDateTime());
        makeEt.setText(mediaModel.getMake());
        modelEt.setText(mediaModel.getModel());
        timeTv.setOnClickListener(this::showTimePicker);
    }
}
