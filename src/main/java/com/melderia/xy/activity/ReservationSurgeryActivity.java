/*
 * Collects a surgery reservation: seven personal-info rows, a past-disease multi-choice built from
 * a server list, a family history edited on another screen, and symptom and medication text, each
 * with up to three images. Sending uploads the images one at a time through SaveImage. Each
 * success callback appends the returned id to imgIds and calls upload again, so symptom images
 * always go before medication images. When every image has an id, SaveSurgeryRequest is sent with
 * the ids split at the symptom count. A successful save shows ActionSurgeryDialog, and its select
 * callback closes the screen.
 */
package com.melderia.xy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.SelectGridAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Pastdisease;
import com.melderia.xy.config.Constants;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.http.PastDiseaseRequest;
import com.melderia.xy.http.SaveImage;
import com.melderia.xy.http.SaveSurgeryRequest;
import com.melderia.xy.view.ActionSurgeryDialog;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预约手术：个人信息、既往病史（PastDiseaseRequest 多选）、家族病史（FamilyHistoryActivity），
 * 症状和用药各配最多 3 张图片；图片逐张上传后 SaveSurgeryRequest，确认框点确定后关闭
 */
public class ReservationSurgeryActivity extends BaseAppCompatActivity {
    /**
     * Cap on images per grid, given both to each grid adapter and to the image picker.
     */
    private static final int MAX_NUM = 3;
    /**
     * Request codes for the two image grids; onActivityResult uses them to choose which list
     * receives the picked paths.
     */
    private static final int REQUEST_SYMPTOMS = 66;
    private static final int REQUEST_MEDICATION = 67;
    // name, phone, idcard, age, weight, height, menstruation
    private static final int[] ROWS = {R.id.view_name, R.id.view_phone, R.id.view_idcard, R.id.view_age,
            R.id.view_weight, R.id.view_height, R.id.view_menstruation};
    /**
     * Kept index-for-index with ROWS. Each title labels its row and, with any parenthesised unit
     * removed, becomes the hint. text(i) reads rows by the same index, which must match the
     * argument order of SaveSurgeryRequest.
     */
    private static final String[] ROW_TITLES = {"姓名", "手机号", "身份证号", "年龄", "体重(kg)", "身高(cm)", "月经情况"};

    /**
     * Filled by initView in ROWS order.
     */
    private EditText[] mEdits = new EditText[ROWS.length];
    private EditText mEditSymptoms;
    private EditText mEditMedication;
    private TextView mTvPastDisease;
    private TextView mTvFamilyDisease;
    private GridView mGridSymptoms;
    private GridView mGridMedication;
    /**
     * Local paths of chosen images; each grid adapter is built over one of these lists.
     */
    private List<String> symptomsImgs = new ArrayList<>();
    private List<String> medicationImgs = new ArrayList<>();
    /**
     * Server ids in upload order, symptoms first and then medication; its size is also the upload
     * progress counter.
     */
    private List<String> imgIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_reservationsurgery;
    }

    @Override
    public void initView() {
        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("预约手术");
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        for (int i = 0; i < ROWS.length; i++) {
            View row = findViewById(ROWS[i]);
            ((TextView) row.findViewById(R.id.text_title)).setText(ROW_TITLES[i]);
            mEdits[i] = (EditText) row.findViewById(R.id.edit_content);
            // The regex drops a bracketed unit, so "体重(kg)" gives the hint "请输入体重".
            mEdits[i].setHint("请输入" + ROW_TITLES[i].replaceAll("\\(.*\\)", ""));
        }
        mTvPastDisease = (TextView) findViewById(R.id.tv_pastdisease);
        mTvFamilyDisease = (TextView) findViewById(R.id.tv_familydisease);
        mEditSymptoms = (EditText) findViewById(R.id.edit_symptoms);
        mEditMedication = (EditText) findViewById(R.id.edit_medication);
        findViewById(R.id.ll_pastdisease).setOnClickListener(this);
        findViewById(R.id.ll_familydisease).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        // Each grid gets the same list object that onActivityResult later appends to.
        mGridSymptoms = initGrid(R.id.grid_symptoms, symptomsImgs, REQUEST_SYMPTOMS);
        mGridMedication = initGrid(R.id.grid_medication, medicationImgs, REQUEST_MEDICATION);
    }

    private GridView initGrid(int id, final List<String> imgs, final int requestCode) {
        GridView grid = (GridView) findViewById(id);
        grid.setAdapter(new SelectGridAdapter(this, imgs, MAX_NUM));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Only a click on the position equal to the number of chosen images opens the
                // picker; for example, with 2 images that is position 2. The picker is given the
                // cap and the current count.
                if (position == imgs.size()) {
                    startActivityForResult(ImgConsultingActivity.selectImages(ReservationSurgeryActivity.this,
                            MAX_NUM, imgs.size()), requestCode);
                }
            }
        });
        return grid;
    }

    @Override
    public void initData() {
        // A guest is sent to login and this screen is closed.
        if (!MyApplication.isLogin()) {
            MyApplication.startLogin(this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The family-history result is recognised by its result code alone, and this is checked
        // before RESULT_OK.
        if (resultCode == Constants.FAMILY_CODE) {
            mTvFamilyDisease.setText(data.getStringExtra("familydisease"));
        } else if (resultCode == RESULT_OK) {
            // Any other OK result fills the symptom list only for REQUEST_SYMPTOMS; every other
            // request code goes to medication.
            boolean symptoms = requestCode == REQUEST_SYMPTOMS;
            List<String> imgs = symptoms ? symptomsImgs : medicationImgs;
            // New picks are appended, so repeated picks add up, and the grid then gets a fresh
            // adapter over the longer list.
            imgs.addAll((ArrayList<String>) data.getSerializableExtra("outputList"));
            (symptoms ? mGridSymptoms : mGridMedication).setAdapter(new SelectGridAdapter(this, imgs, MAX_NUM));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pastdisease:
                // The disease list is fetched on every click; on error nothing is shown.
                PastDiseaseRequest.request(new HttpResult() {
                    @Override
                    public void onSuccess(Object bean, String flag) {
                        choosePastDisease((List<Pastdisease>) bean);
                    }

                    @Override
                    public void onError() {
                    }
                });
                break;
            case R.id.ll_familydisease:
                Intent intent = new Intent(this, FamilyHistoryActivity.class);
                // The current text is passed so the other screen can start from it.
                intent.putExtra("familydisease", mTvFamilyDisease.getText().toString());
                startActivityForResult(intent, Constants.FAMILY_CODE);
                break;
            case R.id.tv_send:
                LoadingView.show(this);
                // Clearing first makes every send restart at the first image and upload all images
                // again.
                imgIds.clear();
                upload();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 既往病史多选，已选的（逗号分隔）预先勾上
     */
    private void choosePastDisease(List<Pastdisease> list) {
        // Names and checked flags share an index. Flags start true for names already in the
        // comma-separated text.
        final String[] names = new String[list.size()];
        final boolean[] checked = new boolean[list.size()];
        List<String> chosen = Arrays.asList(mTvPastDisease.getText().toString().split(","));
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
            checked[i] = chosen.contains(names[i]);
        }
        new AlertDialog.Builder(this).setTitle("既往病史")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Ticks update the shared array in place; only the OK button reads it, so
                        // Cancel discards the changes.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> past = new ArrayList<>();
                        for (int i = 0; i < names.length; i++) {
                            if (checked[i]) {
                                past.add(names[i]);
                            }
                        }
                        // Joined with the same comma that choosePastDisease splits on, so
                        // reopening the dialog restores these ticks.
                        mTvPastDisease.setText(TextUtils.join(",", past));
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * 先传症状图片，再传用药图片，都传完后提交预约
     */
    private void upload() {
        // For example, with 2 symptom and 1 medication image, done=0 and 1 upload symptoms[0] and
        // [1], done=2 uploads medication[0], and done=3 submits with subList(0,2) and
        // subList(2,3).
        int done = imgIds.size();
        int count = symptomsImgs.size();
        if (done < count) {
            SaveImage.request(this, symptomsImgs.get(done));
        } else if (done < count + medicationImgs.size()) {
            SaveImage.request(this, medicationImgs.get(done - count));
        } else {
            SaveSurgeryRequest.request(this, MyApplication.getUserInfo().getUserid() + "", text(0), text(1), text(2),
                    text(3), text(4), text(5), text(6), mTvPastDisease.getText().toString(),
                    mTvFamilyDisease.getText().toString(), mEditSymptoms.getText().toString(),
                    TextUtils.join(",", imgIds.subList(0, count)), mEditMedication.getText().toString(),
                    TextUtils.join(",", imgIds.subList(count, done)));
        }
    }

    private String text(int row) {
        return mEdits[row].getText().toString().trim();
    }

    @Override
    public void onSuccess(Object result, String type) {
        if ("saveImage".equals(type)) {
            // An image id arrived, so the chain moves on. Every other response type is treated as
            // the final save.
            imgIds.add((String) result);
            upload();
            return;
        }
        LoadingView.dismisss();
        ActionSurgeryDialog dialog = new ActionSurgeryDialog(this);
        dialog.setSelectListener(new ActionSurgeryDialog.SelectListener() {
            @Override
            public void select() {
                finish();
            }
        });
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onError() {
        // The loading view closes; the ids already collected stay until the next send clears them.
        LoadingView.dismisss();
    }
}
