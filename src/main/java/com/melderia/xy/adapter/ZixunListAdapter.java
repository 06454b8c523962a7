/*
 * Binds a list of Zixun records to list rows. Each row shows the record's reply, text and
 * formatted date, handles zero to three images loaded with Glide, and for records with status 1
 * shows an action button whose label and click behaviour depend on the record's type. Rows are
 * recycled through a ViewHolder kept as the view tag, so every branch that binds a row has to set
 * again each visibility another record may have changed. Types 5 and 4 start a VoIP video or voice
 * call, and after hang-up a successful AnswerRequest sets status 8 and redraws, which hides the
 * button. Type 2 caches the peer's UserInfo and opens ChatActivity.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.bean.Zixun;
import com.melderia.xy.chat.ChatActivity;
import com.melderia.xy.http.AnswerRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.util.ACache;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.DensityUtils;
import com.melderia.xy.videoutil2.CallListener;
import com.melderia.xy.videoutil2.CallPhone;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The list is held by reference, not copied, so edits the caller makes to it appear only after
 * notifyDataSetChanged or setNotifyDataSetChanged.
 */
public class ZixunListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Zixun> list;
    /**
     * Used for Glide, dp conversion, ACache and startActivity. The intent is started without
     * FLAG_ACTIVITY_NEW_TASK, which Android accepts from an Activity context.
     */
    private Context context;

    public ZixunListAdapter(Context context, List<Zixun> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the backing list and redraws. The new list must be non-null, because getCount calls
     * size on it.
     */
    public void setNotifyDataSetChanged(List<Zixun> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when the ListView has no recycled row to offer. attachToRoot is false
        // because the ListView adds the row to itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_bchaolist, parent, false);
            holder = new ViewHolder();
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mTvReply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.mImgBig = (ImageView) convertView.findViewById(R.id.img_big);
            holder.mImg1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.mImg2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.mImg3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.mLlImg = (LinearLayout) convertView.findViewById(R.id.ll_img);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title1);
            holder.mTvPlay = (TextView) convertView.findViewById(R.id.tv_play);
            // Stores the holder on the row so that recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
            // Runs once, on the freshly inflated row, and not on recycled rows.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position lies in the range 0 to getCount() - 1, so get cannot run past the list.
        final Zixun zixun = list.get(position);
        holder.mTvReply.setText(zixun.getContent());
        holder.mTvContent.setText(zixun.getImgtextcontent());
        holder.mTvTime.setText(DateUtils.getString2(zixun.getDate()));
        holder.mTvTitle.setText(R.string.zixunmessage);
        // getSmallimage must be non-null. With no images, both the big image and the thumbnail row
        // are hidden.
        if (zixun.getSmallimage().size() == 0) {
            holder.mImgBig.setVisibility(View.GONE);
            holder.mLlImg.setVisibility(View.GONE);
        }
        if (zixun.getSmallimage().size() == 1) {
            // Scale a single image down to at most 240dp wide, keeping its aspect ratio
            ViewGroup.LayoutParams para = holder.mImgBig.getLayoutParams();
            // For example, at density 3 defaultWidth is 720 px, and a 1440x900 image becomes 900 *
            // 720 / 1440 = 450 high and 720 wide. Multiplying before dividing keeps integer
            // precision. A 600x400 image stays 600x400. getWidth and getHeight must hold an entry
            // at index 0.
            int defaultWidth = DensityUtils.dip2px(context, 240);
            int width = zixun.getWidth().get(0);
            int height = zixun.getHeight().get(0);
            if (width > defaultWidth) {
                para.height = height * defaultWidth / width;
                para.width = defaultWidth;
                holder.mImgBig.setLayoutParams(para);
            } else {
                para.height = height;
                para.width = width;
                holder.mImgBig.setLayoutParams(para);
            }

            // The single big image is shown and the thumbnail row is hidden, reversing what a
            // recycled multi-image row left behind.
            holder.mImgBig.setVisibility(View.VISIBLE);
            holder.mLlImg.setVisibility(View.GONE);
            // override makes Glide decode at the same size just set on the view, and centerCrop
            // fills that box.
            Glide.with(context).load(zixun.getSmallimage().get(0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(para.width, para.height)
                    .centerCrop()
                    .crossFade()
                    .into(holder.mImgBig);
        }
        if (zixun.getSmallimage().size() == 2) {
            holder.mImgBig.setVisibility(View.GONE);
            holder.mLlImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(zixun.getSmallimage().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(holder.mImg1);
            Glide.with(context).load(zixun.getSmallimage().get(1)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(holder.mImg2);
            // Hidden because a recycled row from a three-image record would otherwise keep showing
            // its third image.
            holder.mImg3.setVisibility(View.GONE);
        }
        if (zixun.getSmallimage().size() == 3) {
            holder.mImgBig.setVisibility(View.GONE);
            holder.mLlImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(zixun.getSmallimage().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(holder.mImg1);
            Glide.with(context).load(zixun.getSmallimage().get(1)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(holder.mImg2);
            Glide.with(context).load(zixun.getSmallimage().get(2)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(holder.mImg3);
            // Shown again because a recycled two-image row leaves mImg3 GONE.
            holder.mImg3.setVisibility(View.VISIBLE);
        }
        int status = zixun.getStatus();
        final int type = zixun.getType();

        // Only status 1 gets an action button. Any other status hides it in the final else.
        if (status == 1) {
            if (type == 5) {
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此视频");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callee id is "yzx_hx_" followed by puserid, the same form used as
                        // the chat id for type 2.
                        CallPhone.callVoIPVideoAction(context, "yzx_hx_" + zixun.getPuserid(), zixun.getName(),
                                zixun.getPhoto(), new CallListener() {
                                    @Override
                                    public void onHangUp() {
                                        // Runs after hang-up. It passes puserid and the outer int
                                        // type (5 here). The String type parameter of onSuccess
                                        // shadows that name only inside onSuccess.
                                        AnswerRequest.request(new HttpResult() {
                                            @Override
                                            public void onSuccess(Object result, String type) {
                                                // zixun is the element held in the list, so the new
                                                // status persists. The redraw then reaches the
                                                // status check with 8 and hides the button.
                                                zixun.setStatus(8);
                                                notifyDataSetChanged();
                                            }

                                            // On failure the status stays 1, so the button remains
                                            // and the call can be placed again.
                                            @Override
                                            public void onError() {

                                            }
                                        }, zixun.getPuserid(), type);
                                    }
                                });

                    }
                });
            } else if (type == 4) {
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此通话");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as the video case, but a voice call, and type 4 is sent to
                        // AnswerRequest.
                        CallPhone.callVoIPAction(context, "yzx_hx_" + zixun.getPuserid(), zixun.getName(), zixun.getPhoto(), new CallListener() {
                            @Override
                            public void onHangUp() {
                                AnswerRequest.request(new HttpResult() {
                                    @Override
                                    public void onSuccess(Object result, String type) {
                                        zixun.setStatus(8);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, zixun.getPuserid(), type);
                            }
                        });
                    }
                });
            } else if (type == 6) {
                // Type 6 gets no button, and it is hidden in case a recycled row showed one.
                holder.mTvPlay.setVisibility(View.GONE);
            } else if (type == 2) {
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此解答");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The UserInfo is cached under a key equal to the userId extra put on the
                        // intent below.
                        ACache aCache = ACache.get(context);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setName(zixun.getName());
                        userInfo.setUserid(zixun.getPuserid());
                        userInfo.setPhoto(zixun.getPhoto());
                        aCache.put("yzx_hx_" + zixun.getPuserid(), userInfo);
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("userId", "yzx_hx_" + zixun.getPuserid());
                        intent.putExtra("name", zixun.getName());
                        context.startActivity(intent);
                    }
                });
            } else {
                // Hiding covers recycled rows. A listener left from an earlier record stays
                // attached but cannot be tapped while GONE.
                holder.mTvPlay.setVisibility(View.GONE);
            }
        } else {
            holder.mTvPlay.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one row. It is created only on inflation and then read back from
     * the row's tag.
     */
    public class ViewHolder {
        TextView mTvTime;
        TextView mTvContent;
        TextView mTvReply;
        ImageView mImgBig;
        ImageView mImg1;
        ImageView mImg2;
        ImageView mImg3;
        LinearLayout mLlImg;
        TextView mTvTitle, mTvPlay;
    }
}
