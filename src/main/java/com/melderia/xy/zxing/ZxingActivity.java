/*
 * A barcode-scanning screen built on BaseCaptureActivity that expects the scanned text to be an
 * integer doctor id. onCreate sets the layout, the title bar with its back button, and the preview
 * views. onResume hands the base class's cameraManager to the scanner overlay. dealDecode receives
 * each result, opens DoctorDetailActivity with that id, and closes this screen whether or not the
 * text parsed.
 */
package com.melderia.xy.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.melderia.xy.R;
import com.melderia.xy.activity.DoctorDetailActivity;
import com.melderia.xy.util.WinToast;

public class ZxingActivity extends BaseCaptureActivity {

    private static final String TAG = ZxingActivity.class.getSimpleName();


    //标题
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;

    private SurfaceView surfaceView;

    private AutoScannerView autoScannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_zxing);
        initTitleView();
        surfaceView = (SurfaceView) this.findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView)this.findViewById(R.id.autoscanner_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen resumes, after super.onResume(), so the overlay gets the
        // cameraManager the base class holds at that point.
        autoScannerView.setCameraManager(cameraManager);
    }

    private void initTitleView(){
        //标题
        mTitleView = this.findViewById(R.id.view_title);
        mTvTitle = (TextView)mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("扫一扫");
        mLlBack = (LinearLayout)mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public SurfaceView getSurfaceView() {
        // While the field is still unset, this falls back to a fresh lookup of the preview view
        // instead of returning null.
        return surfaceView == null ? (SurfaceView)findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true,false);
        Intent intent = new Intent(this,DoctorDetailActivity.class);
        try{
            // Only plain integer text passes: "123" opens doctor 123, while text such as "abc" or
            // a value beyond int range throws and shows the toast instead.
            int doctorId = Integer.parseInt(rawResult.getText());
            intent.putExtra("id",doctorId);
            startActivity(intent);
            // Finishing after startActivity means returning from the detail screen skips this
            // scanner.
            finish();

        }catch (Exception e){
            WinToast.toast(this,"只支持扫描行医医生版");
            finish();
        }


    }
}
