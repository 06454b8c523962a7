/*
 * Binds a list of Consult records to ListView rows. Each row shows the record's content, date and
 * up to three images, plus a status line whose wording, avatar, action button and tap handling
 * depend on the record's type and status. getView inflates or reuses a row and keeps its views in
 * a ViewHolder stored as the row tag. It then sets the images by count and everything else by
 * type, then status. Taps open an image viewer, detail, chat, payment, evaluation or login screen,
 * or start a voice or video call; after hang-up, a successful AnswerRequest marks the record
 * status 2 and the adapter redraws.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.melderia.xy.activity.BChaoDetailActivity;
import com.melderia.xy.activity.GoEvaluateActivity;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.activity.PayActivity;
import com.melderia.xy.activity.PhotoDetailViewpagerActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Consult;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.chat.ChatActivity;
import com.melderia.xy.http.AnswerRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.util.ACache;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.DensityUtils;
import com.melderia.xy.videoutil2.CallListener;
import com.melderia.xy.videoutil2.CallPhone;
import com.melderia.xy.view.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;

public class MyConsultAdapter extends BaseAdapter {
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Records shown, one per row. The list is stored by reference without copying, so getCount and
     * every tap handler read whichever list is current. It must not be null, since getCount calls
     * size on it.
     */
    private List<Consult> list ;
    /**
     * Used for inflation, Glide requests, color resources, dip conversion and every startActivity
     * call made from a row.
     */
    private Context context;
    /**
     * Takes the context and the first list; no row is built until the ListView asks for one
     * through getView.
     */
    public MyConsultAdapter(Context context,List<Consult> list){
        inflater=LayoutInflater.from(context);
        this.list=list;
        this.context=context;
    }

    /**
     * Replaces the list first and notifies second, so the redraw that notifyDataSetChanged
     * triggers reads the new records. Listeners already attached read the new list by their
     * captured index when tapped.
     */
    public void setNotifyDataSetChanged(List<Consult> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows and getView is not
        // called.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Fills the row for the record at position. Rows are recycled, so each branch below has to set
     * every view it touches, including visibility, text and click listeners. Anything a branch
     * leaves alone keeps the state from the record the view showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A null convertView means there is no row to reuse. A new one is inflated with parent
        // supplying layout params but with attach set to false, because the ListView attaches the
        // row itself.
        if (convertView == null) {
            convertView=inflater.inflate(R.layout.adapter_item_consult, parent, false);
            holder=new ViewHolder();
            holder.mTvTitle=(TextView)convertView.findViewById(R.id.tv_title);
            holder.mTvTime=(TextView)convertView.findViewById(R.id.tv_date);
            holder.mTvContent=(TextView)convertView.findViewById(R.id.tv_content);
            holder.mTvReply=(TextView)convertView.findViewById(R.id.tv_reply);
            holder.mImgBig=(ImageView)convertView.findViewById(R.id.img_big);
            holder.mImg1=(ImageView)convertView.findViewById(R.id.img1);
            holder.mImg2=(ImageView)convertView.findViewById(R.id.img2);
            holder.mImg3=(ImageView)convertView.findViewById(R.id.img3);
            holder.mLlImg=(LinearLayout)convertView.findViewById(R.id.ll_img);
            holder.mImgPhoto=(ImageView)convertView.findViewById(R.id.img_photo);
            holder.mTvPlay=(TextView)convertView.findViewById(R.id.tv_play);
            holder.mTvEvaluate=(TextView)convertView.findViewById(R.id.tv_evaluate);
            // The holder goes in the tag so the reuse branch below can fetch the same views
            // without another findViewById pass.
            convertView.setTag(holder);
            // AutoUtils scales only a freshly inflated row; a reused row comes through the else
            // branch and is not passed to it again.
            AutoUtils.autoSize(convertView);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Content and date are set for every row whatever its type; DateUtils.getStandardDate
        // turns the record's date into the displayed string.
        holder.mTvContent.setText(list.get(position).getContent());
        holder.mTvTime.setText(DateUtils.getStandardDate(list.get(position).getDate()));
        // With no images, both the single-image view and the grid are hidden. The counts are
        // tested with separate ifs, so one block runs for a count from 0 to 3, and a count of four
        // or more matches none of them.
        if(list.get(position).getImage().size()==0){
            holder.mImgBig.setVisibility(View.GONE);
            holder.mLlImg.setVisibility(View.GONE);
        }
        // A single image is shown alone in mImgBig. The width and height lists are read at index
        // 0, so each must hold an entry for that image.
        if(list.get(position).getImage().size()==1){
            ViewGroup.LayoutParams para;
            para = holder.mImgBig.getLayoutParams();
            // Widest the single image may be drawn, in pixels, as returned by DensityUtils.dip2px
            // for 240.
            int defaultWidth= DensityUtils.dip2px(context,240);
            int width= list.get(position).getWidth().get(0);
            int height=list.get(position).getHeight().get(0);
            //根据该图片自身大小，设置控件显示大小
            if(width>defaultWidth){
                // Wider images are scaled down to the limit, keeping their aspect ratio;
                // multiplying before dividing keeps integer division from losing more than a
                // pixel. Example: with a limit of 720, a 1440 by 960 image gives height
                // 960*720/1440 = 480 and width 720. While the limit is positive, a width of zero
                // goes to the else branch, so the division never divides by zero.
                para.height =  (height*defaultWidth)/width;
                para.width =defaultWidth;
                holder.mImgBig.setLayoutParams(para);
            }else{
                // Images no wider than the limit keep their own pixel size; a 300 by 200 image
                // stays 300 by 200.
                para.height = height;
                para.width = width;
                holder.mImgBig.setLayoutParams(para);
            }
            // mImgBig is shown and the grid hidden explicitly, because a reused row may have been
            // in the opposite state.
            holder.mImgBig.setVisibility(View.VISIBLE);
            holder.mLlImg.setVisibility(View.GONE);
            // Glide decodes at the width and height just set on the view and crops to fill it.
            // With SOURCE it caches only the original data on disk, not the resized result.
            Glide.with(context).load(list.get(position).getImage().get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(para.width,para.height).centerCrop().crossFade().into(holder.mImgBig);
            // Opens the image viewer with the record's whole image list and index 0. The record is
            // looked up from the list when tapped, not when bound.
            holder.mImgBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PhotoDetailViewpagerActivity.class);
                    intent.putStringArrayListExtra("list",list.get(position).getImage());
                    intent.putExtra("num",0);
                    context.startActivity(intent);
                }
            });
        }
        // Two images use the grid with the third slot hidden. mImgBig is hidden and keeps any old
        // listener, which cannot fire while the view is gone.
        if(list.get(position).getImage().size()==2){
            holder.mImgBig.setVisibility(View.GONE);
            holder.mLlImg.setVisibility(View.VISIBLE);
            // No override is given for grid images, so Glide sizes each one from its view's
            // laid-out size.
            Glide.with(context).load(list.get(position).getImage().get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.mImg1);
            Glide.with(context).load(list.get(position).getImage().get(1)).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.mImg2);
            holder.mImg3.setVisibility(View.GONE);
            // Each grid slot opens the viewer with the full list and its own index, so the viewer
            // starts on the tapped image: 0 for the first slot, 1 for the second.
            holder.mImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PhotoDetailViewpagerActivity.class);
                    intent.putStringArrayListExtra("list",list.get(position).getImage());
                    intent.putExtra("num",0);
                    context.startActivity(intent);
                }
            });
            holder.mImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PhotoDetailViewpagerActivity.class);
                    intent.putStringArrayListExtra("list",list.get(position).getImage());
                    intent.putExtra("num",1);
                    context.startActivity(intent);
                }
            });

        }
        // Three images fill every grid slot. mImg3 must be made visible again because a reused
        // two-image row would have left it gone.
        if(list.get(position).getImage().size()==3){
            holder.mImgBig.setVisibility(View.GONE);
            holder.mLlImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getImage().get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.mImg1);
            Glide.with(context).load(list.get(position).getImage().get(1)).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.mImg2);
            Glide.with(context).load(list.get(position).getImage().get(2)).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.mImg3);
            holder.mImg3.setVisibility(View.VISIBLE);
            holder.mImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PhotoDetailViewpagerActivity.class);
                    intent.putStringArrayListExtra("list",list.get(position).getImage());
                    intent.putExtra("num",0);
                    context.startActivity(intent);
                }
            });
            holder.mImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PhotoDetailViewpagerActivity.class);
                    intent.putStringArrayListExtra("list",list.get(position).getImage());
                    intent.putExtra("num",1);
                    context.startActivity(intent);
                }
            });
            // The third slot passes index 2, completing the 0, 1, 2 mapping from slot to image.
            holder.mImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PhotoDetailViewpagerActivity.class);
                    intent.putStringArrayListExtra("list",list.get(position).getImage());
                    intent.putExtra("num",2);
                    context.startActivity(intent);
                }
            });

        }
        // Type 1 rows have no title, action button or evaluate button. Their reply line is chosen
        // by answerstatus rather than by status.
        if(1==list.get(position).getType()){
            holder.mTvPlay.setVisibility(View.GONE);
            holder.mTvEvaluate.setVisibility(View.GONE);
            holder.mTvTitle.setVisibility(View.GONE);
            // Type 1 uses textcolor1 and the other types use textcolor2. Each type sets the color
            // so a reused row never keeps the other one.
            holder.mTvContent.setTextColor(context.getResources().getColor(R.color.textcolor1));

            // answerstatus 1 shows the waiting-for-the-expert line with no avatar.
            if(1==list.get(position).getAnswerstatus()){
                holder.mTvReply.setText("等待专家处理");
                holder.mImgPhoto.setVisibility(View.GONE);
                // An empty listener still replaces the one a reused row may carry, so tapping this
                // row cannot open another record's detail screen.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else{
                // Any other answerstatus shows a reply notice: a fixed colored label followed by
                // plain text saying it replied to you.
                holder.mImgPhoto.setVisibility(View.GONE);
                // The color is parsed from the hex string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // appended after the label out of the span, so only the label takes the color.
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0068ac"));
                String name = "行医";
                SpannableString nameSpan = new SpannableString(name);
                nameSpan.setSpan(blueSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Clearing first matters because append adds to whatever text the reused row
                // already held.
                holder.mTvReply.setText("");
                holder.mTvReply.append(nameSpan);
                holder.mTvReply.append("回复了您");
                holder.mTvReply.setMovementMethod(LinkMovementMethod.getInstance());

                // A tap opens BChaoDetailActivity with the whole record as a Serializable extra.
                // The cast throws ClassCastException at run time if the Consult instance is not
                // Serializable.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, BChaoDetailActivity.class);
                        intent.putExtra("consult", (Serializable) list.get(position));
                        context.startActivity(intent);
                    }
                });
            }
        }
        //图文续问
        if(2==list.get(position).getType()){
            // Type 2 rows show the title and hide the action button up front; among the status
            // branches below, only status 3 shows it again.
            holder.mTvPlay.setVisibility(View.GONE);
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(list.get(position).getTitle());
            holder.mTvContent.setTextColor(context.getResources().getColor(R.color.textcolor2));
            // The evaluate button's visibility is set on every bind so it cannot leak through
            // reuse. Only status 8 shows it, and its listener is attached only in the status 8
            // branch.
            if(8!=list.get(position).getStatus()){
                holder.mTvEvaluate.setVisibility(View.GONE);
            }else{
                holder.mTvEvaluate.setVisibility(View.VISIBLE);
            }
            // The status tests below are separate ifs, each on one value, so at most one runs for
            // a record. Status 0 shows the waiting line with no avatar and an inert row.
            if(list.get(position).getStatus()==0){
                holder.mTvReply.setText("等待专家处理");
                holder.mImgPhoto.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Status 1 shows the expert's avatar, loaded through GlideCircleTransform with both
            // source and result cached on disk (ALL). The reply line starts with the expert's
            // name.
            if(1==list.get(position).getStatus()){
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0068ac"));
                // name.length() is called on the name, so a null name throws here. The span then
                // colors the whole name.
                String name = list.get(position).getName();
                SpannableString nameSpan = new SpannableString(name);
                nameSpan.setSpan(blueSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvReply.setText("");
                holder.mTvReply.append(nameSpan);
                holder.mTvReply.append("正在为您解答");
                holder.mTvReply.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mImgPhoto.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the chat opens, the expert's name, id and photo are stored in
                        // ACache under "yzx_hx_" plus puserid. That key is built the same way as
                        // the userId extra passed to ChatActivity.
                        ACache aCache = ACache.get(context);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setName(list.get(position).getName());
                        userInfo.setUserid(list.get(position).getPuserid());
                        userInfo.setPhoto(list.get(position).getPhoto());
                        aCache.put("yzx_hx_" + list.get(position).getPuserid(), userInfo);
                        Intent intent = new Intent(context,ChatActivity.class);
                        intent.putExtra("userId", "yzx_hx_" + list.get(position).getPuserid());
                        intent.putExtra("name", list.get(position).getName() );
                        context.startActivity(intent);
                    }
                });


            }
            //等待支付
            if(3==list.get(position).getStatus()){
                // Status 3 hides the avatar and shows the pay button, with a line asking for
                // payment within 30 minutes.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此支付");
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("请在30分钟内完成支付，");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PayActivity receives the price cast to int, the order and a type code.
                        // Type 2 records pass 1 here, as type 6 records do; type 4 passes 2 and
                        // type 5 passes 6.
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("price", (int) list.get(position).getPrice());
                        intent.putExtra("order", list.get(position).getOrder());
                        intent.putExtra("type",1);
                        context.startActivity(intent);
                    }
                });

                // The row itself does nothing on tap; only the pay button acts.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            //拒绝或已完成
            if(2==list.get(position).getStatus()){
                // Status 2 covers two outcomes, split by answerstatus. A value of 1 shows that the
                // expert could not answer and a refund is on its way; any other value shows that
                // the consultation is complete.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                if(1==list.get(position).getAnswerstatus()){
                    holder.mTvReply.setText("专家不方便解答，退款即将到账。");
                }else{
                    holder.mTvReply.setText("问诊完成。");
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            //系统撤销（未支付）
            if(5==list.get(position).getStatus()){
                // Status 5 shows that the order was cancelled after payment timed out. Emptying
                // the button and row listeners drops any pay or chat action left from a reused
                // row.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("超时未支付成功，已取消。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时处理
            if(6==list.get(position).getStatus()){
                // Status 6 shows that the expert did not respond in time and a refund is on its
                // way; the button is hidden and its listener emptied.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款即将到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //拒绝，退款已到账
            if(4==list.get(position).getStatus()){
                // Status 4 is the declined case whose refund has arrived, unlike status 2 with
                // answerstatus 1, where the refund is still pending.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家不方便解答，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时，退款已到账
            if(7==list.get(position).getStatus()){
                // Status 7 is the timed-out case whose refund has arrived, the settled form of the
                // status 6 line.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            //可评价
            if(8==list.get(position).getStatus()){
                // Status 8 clears the reply text; the evaluate button made visible above is its
                // only action.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("");
                holder.mTvEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Evaluation needs a logged-in user. Otherwise the tap opens LoginActivity
                        // and passes none of the record's data.
                        if(MyApplication.isLogin()){
                            Intent intent = new Intent(context, GoEvaluateActivity.class);
                            Consult consult = list.get(position);
                            // Logs the record's toString under the "consult" tag before building
                            // the intent.
                            Log.i("consult",consult.toString());
                            // The evaluation screen gets the type as orderType, puserid as
                            // doctorId, typeid as orderId, plus title, name and status, all read
                            // from the record at tap time.
                            intent.putExtra("orderType",consult.getType());
                            intent.putExtra("doctorId",consult.getPuserid());
                            intent.putExtra("title", consult.getTitle());
                            intent.putExtra("orderId",consult.getTypeid());
                            intent.putExtra("name",consult.getName());
                            intent.putExtra("status",consult.getStatus());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                // The row stays inert, so only a tap on the evaluate button does anything.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        //电话续问
        if(4==list.get(position).getType()){
            // Type 4 rows show the title but do not reset the action button here. Each status
            // branch below sets the button's visibility itself.
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(list.get(position).getTitle());
            holder.mTvContent.setTextColor(context.getResources().getColor(R.color.textcolor2));
            if(8!=list.get(position).getStatus()){
                holder.mTvEvaluate.setVisibility(View.GONE);
            }else{
                holder.mTvEvaluate.setVisibility(View.VISIBLE);
            }
            // Status 0 hides the action button, shows the waiting line and leaves the row inert.
            if(list.get(position).getStatus()==0){
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("等待专家处理");
                holder.mImgPhoto.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Status 1 shows the call button. The reply line asks the user to call at the time
            // that DateUtils.getString3 formats from getTime.
            if(1==list.get(position).getStatus()){
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此通话");
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("请于"+ DateUtils.getString3(list.get(position).getTime())+"通话，");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Consult consult = list.get(position);
                        // Starts a voice call to "yzx_hx_" plus puserid, the same id form used for
                        // chat, passing the expert's name and photo. onHangUp runs when the call
                        // ends.
                        CallPhone.callVoIPAction(context, "yzx_hx_"+consult.getPuserid(), consult.getName(), consult.getPhoto(), new CallListener() {
                            @Override
                            public void onHangUp() {
                                // On hang-up, AnswerRequest is sent with the expert's puserid and
                                // the record's typeid; the row changes only if that request
                                // succeeds.
                                AnswerRequest.request(new HttpResult() {
                                    @Override
                                    public void onSuccess(Object result, String type) {
                                        // On success only the in-memory item moves to status 2,
                                        // and redrawing turns the row into the completed state. On
                                        // error the status stays 1, so the call button remains.
                                        // The item is the one tapped, even if the list was
                                        // replaced during the call.
                                        consult.setStatus(2);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, consult.getPuserid(),consult.getTypeid());
                            }
                        });

                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            //等待支付
            if(3==list.get(position).getStatus()){
                // Status 3 for phone records matches the type 2 payment branch, including the
                // 30-minute line.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此支付");
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("请在30分钟内完成支付，");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("price", (int) list.get(position).getPrice());
                        intent.putExtra("order", list.get(position).getOrder());
                        // Phone records use payment type code 2, so PayActivity can tell them from
                        // type 2 and type 6 records (code 1) and video records (code 6).
                        intent.putExtra("type",2);
                        context.startActivity(intent);
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            //拒绝或已完成
            if(2==list.get(position).getStatus()){
                // Status 2 again splits on answerstatus between the refund-pending line and the
                // consultation-complete line.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                if(1==list.get(position).getAnswerstatus()){
                    holder.mTvReply.setText("专家不方便解答，退款即将到账。");
                }else{
                    holder.mTvReply.setText("问诊完成。");
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            //系统撤销（未支付）
            if(5==list.get(position).getStatus()){
                // Status 5 for phone records shows the cancelled line and loads no avatar, unlike
                // types 2, 5 and 6.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("超时未支付成功，已取消");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时处理
            if(6==list.get(position).getStatus()){
                // Status 6 shows the expert-timed-out line with the refund still pending.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款即将到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //拒绝，退款已到账
            if(4==list.get(position).getStatus()){
                // Status 4 shows the declined line with the refund already arrived.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家不方便解答，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时，退款已到账
            if(7==list.get(position).getStatus()){
                // Status 7 shows the expert-timed-out line with the refund already arrived.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            //可评价
            if(8==list.get(position).getStatus()){
                // The evaluate button sends the same extras as for type 2; orderType is 4 here
                // because it is read from the record.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("");
                holder.mTvEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MyApplication.isLogin()){
                            Intent intent = new Intent(context, GoEvaluateActivity.class);
                            Consult consult = list.get(position);
                            Log.i("consult",consult.toString());
                            intent.putExtra("orderType",consult.getType());
                            intent.putExtra("doctorId",consult.getPuserid());
                            intent.putExtra("title", consult.getTitle());
                            intent.putExtra("orderId",consult.getTypeid());
                            intent.putExtra("name",consult.getName());
                            intent.putExtra("status",consult.getStatus());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        }
        //视频咨询
        if(5==list.get(position).getType()){
            // Type 5 rows show the title and darker content color. Unlike the other types, the
            // statuses below form an else-if chain, tested in the order 0, 1, 2, 3, 5, 6, 4, 7, 8,
            // so exactly one branch runs or none does.
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(list.get(position).getTitle());
            holder.mTvContent.setTextColor(context.getResources().getColor(R.color.textcolor2));
            if(8!=list.get(position).getStatus()){
                holder.mTvEvaluate.setVisibility(View.GONE);
            }else{
                holder.mTvEvaluate.setVisibility(View.VISIBLE);
            }
            // Status 0 hides the action button and avatar and shows the waiting line.
            if(list.get(position).getStatus()==0){
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("等待专家处理");
                holder.mImgPhoto.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            else if(1==list.get(position).getStatus()){
                // Status 1 mirrors the phone case, but the button starts a video call and the line
                // asks the user to join the video at the formatted time.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此视频");
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("");
                holder.mTvReply.setText("请于"+ DateUtils.getString3(list.get(position).getTime())+"视频，");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Consult consult = list.get(position);
                        // callVoIPVideoAction takes the same id, name and photo as the voice call,
                        // and its listener reports hang-up the same way.
                        CallPhone.callVoIPVideoAction(context, "yzx_hx_"+consult.getPuserid(), consult.getName(), consult.getPhoto(), new CallListener() {
                            @Override
                            public void onHangUp() {
                                // After hang-up, the answer is reported with puserid and typeid,
                                // as for phone records.
                                AnswerRequest.request(new HttpResult() {
                                    @Override
                                    public void onSuccess(Object result, String type) {
                                        // The captured record moves to status 2, so the redraw
                                        // sends this row to the status 2 branch below and hides
                                        // the video button.
                                        consult.setStatus(2);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, consult.getPuserid(),consult.getTypeid());
                            }
                        });

                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else if(2==list.get(position).getStatus()){
                // Status 2 for video records uses the same answerstatus split as the other types.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                if(1==list.get(position).getAnswerstatus()){
                    holder.mTvReply.setText("专家不方便解答，退款即将到账。");
                }else{
                    holder.mTvReply.setText("问诊完成。");
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            //等待支付
            else if(3==list.get(position).getStatus()){
                // Status 3 shows the pay button and the 30-minute payment line.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此支付");
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("请在30分钟内完成支付，");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("price", (int) list.get(position).getPrice());
                        intent.putExtra("order", list.get(position).getOrder());
                        // Video payments pass type code 6 to PayActivity.
                        intent.putExtra("type",6);
                        context.startActivity(intent);
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }else if(5==list.get(position).getStatus()){
                // Status 5 shows the cancelled-unpaid line and empties both listeners.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("超时未支付成功，已取消");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时处理
            else if(6==list.get(position).getStatus()){
                // Status 6 shows the expert-timed-out line with the refund pending.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款即将到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //拒绝，退款已到账
            else if(4==list.get(position).getStatus()){
                // Status 4 shows the declined line with the refund arrived.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家不方便解答，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时，退款已到账
            else if(7==list.get(position).getStatus()){
                // Status 7 shows the expert-timed-out line with the refund arrived.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            //可评价
            else if(8==list.get(position).getStatus()){
                // Status 8 clears the reply text and wires the evaluate button; a logged-out tap
                // goes to LoginActivity.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("");
                holder.mTvEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MyApplication.isLogin()){
                            Intent intent = new Intent(context, GoEvaluateActivity.class);
                            Consult consult = list.get(position);
                            Log.i("consult",consult.toString());
                            intent.putExtra("orderType",consult.getType());
                            intent.putExtra("doctorId",consult.getPuserid());
                            intent.putExtra("title", consult.getTitle());
                            intent.putExtra("orderId",consult.getTypeid());
                            intent.putExtra("name",consult.getName());
                            intent.putExtra("status",consult.getStatus());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        }
        //加号
        if(6==list.get(position).getType()){
            // Type 6 rows hide the action button up front and show the title, as type 2 does.
            // Their status tests are again separate ifs.
            holder.mTvPlay.setVisibility(View.GONE);
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(list.get(position).getTitle());
            holder.mTvContent.setTextColor(context.getResources().getColor(R.color.textcolor2));
            if(8!=list.get(position).getStatus()){
                holder.mTvEvaluate.setVisibility(View.GONE);
            }else{
                holder.mTvEvaluate.setVisibility(View.VISIBLE);
            }
            // Status 0 shows the waiting line with no avatar.
            if(list.get(position).getStatus()==0){
                holder.mTvReply.setText("等待专家处理");
                holder.mImgPhoto.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Status 1 shows the avatar and the expert's name followed by an agreed message.
            // Unlike type 2, tapping the row opens no chat.
            if(1==list.get(position).getStatus()){
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
               ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0068ac"));
                String name = list.get(position).getName();
                SpannableString nameSpan = new SpannableString(name);
                nameSpan.setSpan(blueSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvReply.setText("");
                holder.mTvReply.append(nameSpan);
                // In status 1 the expert name is highlighted and followed by a fixed message. The
                // empty row listener replaces any click left on a reused view.
                holder.mTvReply.append("专家已同意");
                holder.mTvReply.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mImgPhoto.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //等待支付
            if(3==list.get(position).getStatus()){
                // Status 3 shows the pay button and the 30-minute payment line.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.VISIBLE);
                holder.mTvPlay.setText("点此支付");
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("请在30分钟内完成支付，");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("price", (int) list.get(position).getPrice());
                        intent.putExtra("order", list.get(position).getOrder());
                        // Type 6 payments pass type code 1, the same as type 2 records.
                        intent.putExtra("type",1);
                        context.startActivity(intent);
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            //拒绝或已完成
            if(2==list.get(position).getStatus()){
                // Status 2 splits on answerstatus as elsewhere. For type 6, answerstatus 1 gets
                // its own line saying the expert refused the added appointment and a refund is
                // coming.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                if(1==list.get(position).getAnswerstatus()){
                    holder.mTvReply.setText("专家拒绝了你的加号，退款即将到账。");
                }else{
                    holder.mTvReply.setText("问诊完成。");
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            //系统撤销（未支付）
            if(5==list.get(position).getStatus()){
                // Status 5 shows the cancelled-unpaid line and empties both listeners.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_doctor)//加载成功前显示的图片
                        .centerCrop()
                        .crossFade()
                        .transform(new GlideCircleTransform(context))
                        .into(holder.mImgPhoto);
                holder.mTvReply.setText("超时未支付成功，已取消。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时处理
            if(6==list.get(position).getStatus()){
                // Status 6 shows the expert-timed-out line with the refund pending.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款即将到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //拒绝，退款已到账
            if(4==list.get(position).getStatus()){
                // Status 4 reuses the generic declined-refund-arrived line rather than the type 6
                // refusal wording used in status 2.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家不方便解答，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
            //专家超时，退款已到账
            if(7==list.get(position).getStatus()){
                // Status 7 shows the expert-timed-out line with the refund arrived.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("专家超时未处理，退款已到账。");
                holder.mTvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
            //可评价
            if(8==list.get(position).getStatus()){
                // Status 8 clears the reply text and wires the evaluate button with the record's
                // own type as orderType.
                holder.mImgPhoto.setVisibility(View.GONE);
                holder.mTvPlay.setVisibility(View.GONE);
                holder.mTvReply.setText("");
                holder.mTvEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MyApplication.isLogin()){
                            Intent intent = new Intent(context, GoEvaluateActivity.class);
                            Consult consult = list.get(position);
                            Log.i("consult",consult.toString());
                            intent.putExtra("orderType",consult.getType());
                            intent.putExtra("doctorId",consult.getPuserid());
                            intent.putExtra("title", consult.getTitle());
                            intent.putExtra("orderId",consult.getTypeid());
                            intent.putExtra("name",consult.getName());
                            intent.putExtra("status",consult.getStatus());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        }

        // The row is returned whether it was inflated or reused. A record whose type is not 1, 2,
        // 4, 5 or 6 gets only its content, date and images set.
        return convertView;
    }
    /**
     * Holds the row's views, found once at inflation. As a non-static inner class, each holder
     * also keeps a reference to its adapter.
     */
    public class ViewHolder {
        TextView mTvContent,mTvTitle,mTvReply,mTvTime,mTvPlay,mTvEvaluate;
        ImageView mImgPhoto,mImgBig,mImg1,mImg2,mImg3;
        LinearLayout mLlImg;
    }
}
