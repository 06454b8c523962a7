/*
 * Collects up to three ultrasound images and a short text, then submits them as one help request.
 * Tapping the grid cell after the last image opens ImageSelectorActivity, and the chosen paths are
 * added to imgLists. On submit, validate checks the text length, and the images are uploaded one
 * at a time through SaveImage. Each result comes back to onSuccess, which stores the returned id
 * in imgUrlsId and sends the next image. When every id is in, BChaoRequest posts the text and ids,
 * and a "savepost" result closes the activity.
 */
package com.melderia.xy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melderia.xy.R;
import com.melderia.xy.activity.BImgConsultingActivity;
import com.melderia.xy.adapter.SelectGridAdapter;
import com.melderia.xy.base.BaseLazyFragment;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.http.BChaoRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.http.SaveImage;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.LoadingView;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 提交B超单
 */
public class FragmentBChao extends BaseLazyFragment implements HttpResult {

    /**
     * Number of images already chosen; it is passed to the selector as "SelectNum" and kept equal
     * to imgLists.size().
     */
    private int selectNum = 0;
    private int maxNum = 3;//最大上传图片数量
    private GridView noScrollgridview;
    private SelectGridAdapter adapter;//图片适配器
    /**
     * Local image paths still waiting to upload; the grid adapter shows this list, and the upload
     * chain removes entries from its head.
     */
    private List<String> imgLists;
    private List<String> imgUrls=new ArrayList<>();
    private List<String> imgUrls2=new ArrayList<String>();//点击信息时保存的图片数组
    /**
     * Values returned by each finished image upload, in upload order. BchaoRequest does not clear
     * it, so ids from an earlier attempt stay and are sent with the final post.
     */
    private List<String> imgUrlsId = new ArrayList<>();
    // 输入框
    private ContainsEmojiEditText mEditContent;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_bchao, null);
    }

    @Override
    public void initView() {
        imgLists=new ArrayList<>();
        // 输入框
        mEditContent = (ContainsEmojiEditText) view.findViewById(R.id.edit_sendcontent);

        noScrollgridview=(GridView) view.findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter=new SelectGridAdapter(getActivity(),imgLists,maxNum);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position one past the last image opens the selector; taps on image
                // cells do nothing. With two images, positions 0 and 1 are images and position 2
                // opens the picker.
                if (position == imgLists.size()) {
                    selectNum = imgLists.size();
                    //点击加号去往图片选择界面
                    Intent intent = new Intent(getActivity(), ImageSelectorActivity.class);
                    intent.putExtra("MaxSelectNum", 3);
                    intent.putExtra("SelectMode", 1);
                    intent.putExtra("ShowCamera", true);
                    intent.putExtra("EnablePreview", true);
                    intent.putExtra("EnableCrop", false);
                    intent.putExtra("SelectNum", selectNum);
                    // Request code 66 routes the result to the case 66 branch of onActivityResult.
                    startActivityForResult(intent, 66);
                }
            }
        });
    }

    public void sendColor() {
        // Only emptiness is checked here; the 2–90 length rule is applied by validate when
        // submitting.
        if(StringUtils.isEmpty(mEditContent.getText().toString())){
            ((BImgConsultingActivity)getActivity()).sendEnable(false,R.color.text_red);
        }else{
            ((BImgConsultingActivity)getActivity()).sendEnable(true,R.color.tabcolor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a code other than RESULT_OK and leaves the list unchanged.
        if(resultCode==getActivity().RESULT_OK){
            switch (requestCode){
                case 66:
                    //获取选择器返回的数据
                    imgUrls=(ArrayList<String>) data.getSerializableExtra("outputList");
                    // New picks are appended, so several picks add up: one image, then two more,
                    // gives three in the grid.
                    imgLists.addAll(imgUrls);
                    selectNum=imgLists.size();
                    // A new adapter is bound to the same imgLists instead of notifying the old
                    // one.
                    adapter=new SelectGridAdapter(getActivity(),imgLists,maxNum);
                    noScrollgridview.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void lazyLoad() {
        mHasLoadedOnce = true;
    }
    /*
     * 提交B超求助
     */
    public void BchaoRequest() {
        // Validation runs first, so text outside the limits never starts an upload.
        if (validate()) {
            if (imgLists.size() == 0) {
                WinToast.toast(getActivity(), "请上传图片");
            } else {
                //如果imgLists里有数据，先逐张保存图片，再去提交信息
                // imgLists is emptied as uploads finish, so imgUrls2 keeps the total count for the
                // final check in onSuccess: the ids an earlier, failed try already has plus the
                // images still to upload.
                imgUrls2.clear();
                imgUrls2.addAll(imgUrlsId);
                for(int i=0;i<imgLists.size();i++){
                    imgUrls2.add(imgLists.get(i));
                }
                LoadingView.show(getActivity());
                // Only the first image is sent here; onSuccess sends each following one after the
                // previous one returns, so uploads run in list order.
                SaveImage.request(this, imgLists.get(0));
            }
        }
    }

    @Override
    public void onError() {
        // A failure stops the chain. imgLists still holds the images not yet uploaded, so the next
        // submit uploads only those.
        LoadingView.dismisss();
    }

    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        // "savepost" marks the result of the final post; any other type is treated as the result
        // of one image upload.
        if ("savepost".equals(type)) {
            WinToast.toast(getActivity(), "您已提交成功");
            getActivity().finish();
            getActivity().overridePendingTransition(0,R.anim.activity_close);//关闭界面
        } else {
            imgUrlsId.add(result + "");
            if (imgLists != null && imgLists.size() > 0) {
                // The finished image is always at the head, so removing it brings the next path to
                // index 0.
                imgLists.remove(imgLists.get(0));
            }
            if (imgLists.size() > 0) {
                SaveImage.request(this, imgLists.get(0));
            }else{
                // With three new images and no earlier ids, imgUrls2 has 3 entries; after the
                // third upload imgUrlsId also has 3, and the post is sent.
                if (imgUrlsId.size() == imgUrls2.size()) {
                    //保存图片完成后调用提交方法
                    BChaoRequest.request(this,MyApplication.getUserInfo().getUserid()+"",
                            mEditContent.getText().toString(), imgUrlsId);
                }
            }
        }
    }
    private boolean validate() {
        // Length is counted after trim, so "  ab  " passes with 2, and any text over 90 characters
        // is rejected.
        int content = mEditContent.getText().toString().trim().length();
        if (content> 90 || content< 2) {
            //问题详情
            WinToast.toast(getActivity(), "问题详情限制在2-90个字，请修改后重新提交");
            return false;
        }
        return true;
    }
}
