/*
 * Binds a chat message list to list rows, with one FriendBean per row, each shown on the current
 * user's side or the other side as text or as a picture. getView reuses inflated rows through a
 * ViewHolder kept in the view tag, so every branch it takes resets the visibility of both halves
 * of the row. Helper methods choose avatars (setDefaultHead, setUserHead), load pictures and open
 * a full-size viewer (showPic), and attach a long-press dialog for copy and resend (toClipBoard).
 * The signed-in account and own avatar paths are shared through Global and are read from CurRWUtil
 * only while they are still null.
 */
package com.neusoft.xxt.app.im.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.im.activities.IMActivity;
import com.neusoft.xxt.app.im.activities.RealPicActivity;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.DateUtil;
import com.neusoft.xxt.utils.DimensionUtil;
import com.neusoft.xxt.utils.SetGifText;

import java.io.File;
import java.util.List;

/**
 * 聊天页面adapter
 */
public class IMAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and dialogs, convert dp to pixels and start IMActivity or
     * RealPicActivity from click handlers.
     */
    Context context;
    /**
     * Raw list whose elements getView casts to FriendBean, so any non-null element of another type
     * fails when its row is bound.
     */
    private List list;
    /**
     * Renders message bodies that contain "[" as spannable text in place of plain setText.
     */
    private SetGifText setGifText;
    private BitmapManager bmpManager;
    /**
     * Legacy android.text clipboard, fetched once in the constructor and written only by the copy
     * action of the long-press dialog.
     */
    ClipboardManager clipboardManager;
    public Dialog longPressDialog; // 长按对话框
    /**
     * Caller-supplied handler attached to the dialog's resend option; that view carries the failed
     * message body and time as tags.
     */
    View.OnClickListener reSendListener;

    /**
     * The list is stored by reference, so later changes the caller makes to it show up on the next
     * refresh.
     */
    public IMAdapter(Context context, List list, BitmapManager bmpManager, View.OnClickListener reSendListener) {
        this.context = context;
        this.list = list;
        this.setGifText = new SetGifText(context);
        this.bmpManager = bmpManager;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.reSendListener = reSendListener;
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
        // Every row reports id 0, so callers can only tell rows apart by position.
        return 0;
    }

    public List getList() {
        return list;
    }

    /**
     * Replaces the list reference only; the list view shows the new data after the usual
     * BaseAdapter notifyDataSetChanged call.
     */
    public void setList(List list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // Reads the prior item too when position is above 0, for the time-separator decision
        // below.
        final FriendBean bean = (FriendBean) list.get(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.im_list_item, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.im_time);
            holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.im_other_layout);
            holder.myLayout = (RelativeLayout) convertView.findViewById(R.id.im_my_layout);
            holder.otherName = (TextView) convertView.findViewById(R.id.im_other_name);
            holder.otherHead = (ImageView) convertView.findViewById(R.id.userpic);
            holder.myHead = (ImageView) convertView.findViewById(R.id.im_my_head);
            holder.otherContent = (TextView) convertView.findViewById(R.id.im_other_content);
            holder.myContent = (TextView) convertView.findViewById(R.id.im_my_content);
            holder.otherImg = (ImageView) convertView.findViewById(R.id.im_other_img);
            holder.myImg = (ImageView) convertView.findViewById(R.id.im_my_img);
            holder.otherImgLoading = (ProgressBar) convertView.findViewById(R.id.im_other_img_loading);
            holder.myImgLoading = (ProgressBar) convertView.findViewById(R.id.im_my_img_loading);
            holder.mySendFailImg = (ImageView) convertView.findViewById(R.id.im_my_send_fail);
            // The holder travels with the view, so a recycled row keeps the visibility, text and
            // listeners set for its previous message until overwritten below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null element leaves the recycled row exactly as it was last bound.
        if (null != bean) {
            String userid = bean.getUserid(); // 用户ID
            String smsType = bean.getSmsType(); // 聊天类型
            String qunid = bean.getQunid();
            // 时间
            if (position == 0) {
                // The first row always shows its time, formatted with subDateString rather than
                // getChatTime.
                holder.timeView.setText(DateUtil.subDateString(bean
                        .getTime()));
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                FriendBean priorItem = ((FriendBean) list
                        .get(position - 1));
                // 当前时间与上一个时间比较
                String compareResultCurrentPrior = DateUtil.getDateByDay(bean.getTime(), priorItem.getTime());
                // Forces a time label every tenth row: position 23 gives 3, so an empty comparison
                // hides the time; position 30 gives 0, so it is shown anyway.
                int currentPosition = position % 10;
                // 不是每10条的位置并且和上一个时间比较结果为空的话不显示
                if ("".equals(compareResultCurrentPrior)
                        && currentPosition != 0) {
                    holder.timeView.setVisibility(View.GONE);
                } else {
                    holder.timeView.setText(DateUtil.getChatTime(bean
                            .getTime()));
                    holder.timeView.setVisibility(View.VISIBLE);
                }
            }

            // 自己及他人聊天
            if ("1".equals(smsType) || "2".equals(smsType) || "11".equals(smsType) || "12".equals(smsType)) {
                // Lazily loads the signed-in account the first time a row needs it.
                if (null == Global.userAccount) {
                    Global.userAccount = CurRWUtil.read("cur_user");
                }
                // 他人聊天
                if (!Global.userAccount.equals(qunid)) {
                    holder.otherLayout.setVisibility(View.VISIBLE);
                    holder.myLayout.setVisibility(View.GONE);
                    // One-to-one rows never show the sender name.
                    holder.otherName.setVisibility(View.GONE);
                    // 设置头像
                    if (TextUtils.isEmpty(bean.getPhotoUrl()) && TextUtils.isEmpty(bean.getPhotoWebUrl())) {
                        setDefaultHead(bean, holder.otherHead);
                    } else {
                        setUserHead(bean, holder.otherHead);
                    }
                    // Clears any head click listener a recycled group row may still hold.
                    holder.otherHead.setOnClickListener(null);
                    // 文字类型
                    if ("1".equals(smsType) || "11".equals(smsType) || "12".equals(smsType)) {
                        holder.otherImg.setVisibility(View.GONE);
                        holder.otherImgLoading.setVisibility(View.GONE);
                        holder.otherContent.setVisibility(View.VISIBLE);
                        // 判断内容是否包含 [ 符号, 显示效果处理
                        if (bean.getBody().contains("[")) {
                            // Passes 0 as the third argument to setSpannableText.
                            setGifText.setSpannableText(holder.otherContent, bean.getBody(), 0);
                        } else {
                            holder.otherContent.setText(bean.getBody());
                        }
                        // Called after the text is set because toClipBoard decides from the view's
                        // current text whether to attach the long-press menu.
                        toClipBoard(holder.otherContent, bean);
                    } else if ("2".equals(smsType)) { // 图片类型
                        holder.otherContent.setVisibility(View.GONE);
                        // The spinner is shown before showPic, which hands it to the bitmap loader
                        // or hides it when there is no picture source.
                        holder.otherImgLoading.setVisibility(View.VISIBLE);
                        holder.otherImg.setVisibility(View.VISIBLE);
                        showPic(bean, holder.otherImg, holder.otherImgLoading);
                    }
                } else {
                    // 自己发信
                    holder.otherLayout.setVisibility(View.GONE);
                    holder.myLayout.setVisibility(View.VISIBLE);
                    // Own avatar paths are cached in Global and read once from CurRWUtil while
                    // still null.
                    if (Global.photoUrl == null) {
                        Global.photoUrl = CurRWUtil.read("photoUrl");
                    }
                    if (Global.photoWebUrl == null) {
                        Global.photoWebUrl = CurRWUtil.read("photoWebUrl");
                    }
                    // 本地
                    if (!TextUtils.isEmpty(Global.photoUrl)) {
                        // Prefers the local photo path, then the web path, then the bundled
                        // userpic drawable, each sized to 54dp converted to pixels.
                        bmpManager.loadHead(Global.photoUrl, holder.myHead,
                                DimensionUtil.getPx(context, 54),
                                DimensionUtil.getPx(context, 54));
                    } else if (!TextUtils.isEmpty(Global.photoWebUrl)) { // 服务器
                        bmpManager.loadHead(Global.photoWebUrl, holder.myHead,
                                DimensionUtil.getPx(context, 54),
                                DimensionUtil.getPx(context, 54));
                    } else { // 默认
                        bmpManager.loadBitmapByRes(R.drawable.userpic, holder.myHead, -1, -1);
                    }
                    if ("1".equals(smsType) || "11".equals(smsType) || "12".equals(smsType)) {
                        holder.myImg.setVisibility(View.GONE);
                        holder.myImgLoading.setVisibility(View.GONE);
                        holder.myContent.setVisibility(View.VISIBLE);
                        if (bean.getBody().contains("[")) {
                            setGifText.setSpannableText(holder.myContent, bean.getBody(), 0);
                        } else {
                            holder.myContent.setText(bean.getBody());
                        }
                        toClipBoard(holder.myContent, bean);
                    } else if ("2".equals(smsType)) {
                        holder.myContent.setVisibility(View.GONE);
                        holder.myImgLoading.setVisibility(View.VISIBLE);
                        holder.myImg.setVisibility(View.VISIBLE);
                        showPic(bean, holder.myImg, holder.myImgLoading);
                    }
                    // 显示发送失败
                    if ("3".equals(bean.getSmsStatus())) {
                        holder.mySendFailImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.mySendFailImg.setVisibility(View.INVISIBLE);
                    }
                }
            } // 群组聊天
            // A separate if rather than else-if, but the type sets are disjoint, so at most one
            // block runs per row.
            if ("3".equals(smsType) || "4".equals(smsType)) {
                if (null == Global.userAccount) {
                    Global.userAccount = CurRWUtil.read("cur_user");
                }
                // Group rows decide the side by the message's userid, so the user's own group
                // messages appear on the right.
                if (!Global.userAccount.equals(userid)) {
                    holder.otherLayout.setVisibility(View.VISIBLE);
                    holder.myLayout.setVisibility(View.GONE);
                    // Sets the sender name text here; this branch does not change the name view's
                    // visibility.
                    holder.otherName.setText(bean.getName());
                    // 设置头像
                    if (TextUtils.isEmpty(bean.getPhotoUrl()) && TextUtils.isEmpty(bean.getPhotoWebUrl())) {
                        // Same avatar rule as one-to-one rows, but taken from the bean rather than
                        // from Global.
                        setDefaultHead(bean, holder.otherHead);
                    } else {
                        setUserHead(bean, holder.otherHead);
                    }
                    // 群类型为0或2时点击头像进入与该成员的聊天
                    if (bean.getQuntype() == 0 || bean.getQuntype() == 2) {
                        holder.otherHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, IMActivity.class);
                                intent.putExtra("userid", bean.getUserid());
                                intent.putExtra("groupOrMember", "isMember");
                                intent.putExtra("groupToMember", "groupToMember");
                                intent.putExtra("name", bean.getName());
                                context.startActivity(intent);
                            }
                        });
                    }
                    // Group types: "3" is text and "4" is a picture.
                    if ("3".equals(smsType)) {
                        holder.otherImg.setVisibility(View.GONE);
                        holder.otherImgLoading.setVisibility(View.GONE);
                        holder.otherContent.setVisibility(View.VISIBLE);
                        if (bean.getBody().contains("[")) {
                            setGifText.setSpannableText(holder.otherContent, bean.getBody(), 0);
                        } else {
                            holder.otherContent.setText(bean.getBody());
                        }
                        toClipBoard(holder.otherContent, bean);
                    } else if ("4".equals(smsType)) {
                        holder.otherContent.setVisibility(View.GONE);
                        holder.otherImgLoading.setVisibility(View.VISIBLE);
                        holder.otherImg.setVisibility(View.VISIBLE);
                        showPic(bean, holder.otherImg, holder.otherImgLoading);
                    }
                } else {
                    holder.otherLayout.setVisibility(View.GONE);
                    holder.myLayout.setVisibility(View.VISIBLE);
                    // 设置头像
                    if (TextUtils.isEmpty(bean.getPhotoUrl()) && TextUtils.isEmpty(bean.getPhotoWebUrl())) {
                        // Own group messages take the avatar from the bean, unlike one-to-one
                        // rows, which use the Global photo paths.
                        setDefaultHead(bean, holder.myHead);
                    } else {
                        setUserHead(bean, holder.myHead);
                    }
                    if ("3".equals(smsType)) {
                        holder.myImg.setVisibility(View.GONE);
                        holder.myImgLoading.setVisibility(View.GONE);
                        holder.myContent.setVisibility(View.VISIBLE);
                        if (bean.getBody().contains("[")) {
                            setGifText.setSpannableText(holder.myContent, bean.getBody(), 0);
                        } else {
                            holder.myContent.setText(bean.getBody());
                        }
                        toClipBoard(holder.myContent, bean);
                    } else if ("4".equals(smsType)) {
                        holder.myContent.setVisibility(View.GONE);
                        holder.myImgLoading.setVisibility(View.VISIBLE);
                        holder.myImg.setVisibility(View.VISIBLE);
                        showPic(bean, holder.myImg, holder.myImgLoading);
                    }
                    // 显示发送失败
                    if ("3".equals(bean.getSmsStatus())) {
                        holder.mySendFailImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.mySendFailImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * 设置默认头像(用户ID不足11位设置老师头像；男性设置家长男性头像，女性设置家长女性头像，其他设置默认头像)
     *
     * @param bean
     * @param imageView
     */
    private void setDefaultHead(FriendBean bean, ImageView imageView) {
        // User ids shorter than 11 characters get the teacher avatar (a 10-character id
        // qualifies); longer ids use sex, where 0 is male parent, 1 is female parent and any other
        // value is the default.
        if (bean.getUserid().length() < 11) {
            bmpManager.loadDefaultHead("teacher", imageView);
        } else if (bean.getSex() == 0) {
            bmpManager.loadDefaultHead("parent_man", imageView);
        } else if (bean.getSex() == 1) {
            bmpManager.loadDefaultHead("parent_woman", imageView);
        } else {
            bmpManager.loadDefaultHead("default", imageView);
        }
    }

    /**
     * 设置好友头像
     *
     * @param bean
     * @param imageView
     */
    private void setUserHead(FriendBean bean, ImageView imageView) {
        // The local path wins over the web path; both are loaded at 10dp converted to pixels.
        if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
            bmpManager.loadHead(bean.getPhotoUrl(), imageView,
                    DimensionUtil.getPx(context, 10), DimensionUtil.getPx(context, 10));
        } else if (!TextUtils.isEmpty(bean.getPhotoWebUrl())) {
            bmpManager.loadHead(bean.getPhotoWebUrl(), imageView,
                    DimensionUtil.getPx(context, 10), DimensionUtil.getPx(context, 10));
        } else {
            bmpManager.loadDefaultHead("default", imageView);
        }
    }

    /**
     * 设置图片显示
     *
     * @param bean
     * @param img
     * @param progressbar
     */
    private void showPic(final FriendBean bean, ImageView img, ProgressBar progressbar) {
        // Picks the thumbnail source: a local thumbnail path is used only if it names an existing
        // readable file, otherwise the body is used. For example, a local path to a deleted file
        // falls back to the body.
        String imgUrl = "";
        if (!TextUtils.isEmpty(bean.getLocal_small())) {
            imgUrl = bean.getLocal_small();
            File imgFile = new File(imgUrl);
            if (!imgFile.exists() || !imgFile.isFile() || !imgFile.canRead()) {
                imgUrl = bean.getBody();
            }
        } else if (!TextUtils.isEmpty(bean.getBody())) {
            imgUrl = bean.getBody();
        } else {
            // With no source at all, a placeholder is shown, the spinner is hidden and a recycled
            // row's picture and click listener are cleared.
            img.setBackgroundResource(R.drawable.no_img);
            img.setImageDrawable(null);
            img.setOnClickListener(null);
            progressbar.setVisibility(View.GONE);
        }
        // The loader is given the progress bar so it can manage the spinner while the picture
        // arrives.
        if (!TextUtils.isEmpty(imgUrl)) {
            bmpManager.loadPicBitmap(imgUrl, img, progressbar);
            // 点击事件
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RealPicActivity.class);
                    // The full-size viewer gets the local large image first, then the web one,
                    // else an empty string.
                    if (!TextUtils.isEmpty(bean.getLocal_big())) {
                        intent.putExtra("pic", bean.getLocal_big());
                    } else if (!TextUtils.isEmpty(bean.getWeb_big())) {
                        intent.putExtra("pic", bean.getWeb_big());
                    } else {
                        intent.putExtra("pic", "");
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the long-press menu for a text bubble: copy always, resend only for failed messages.
     */
    private void toClipBoard(final TextView tv, final FriendBean bean) {
        // The long-press copy menu is attached only when the view already shows text. A recycled
        // view with empty text loses its old listener.
        if (!TextUtils.isEmpty(tv.getText())) {
            // 长按划入剪切板
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Each long press builds a new dialog and stores it in the public field longPressDialog.
                    // Only the most recent dialog is reachable through that field.
                    longPressDialog = new Dialog(context);
                    // 得到LayoutInflater用于把layout文件变成View
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    // Inflated with a null parent and added with explicit WRAP_CONTENT parameters.
                    View dialogView = layoutInflater.inflate(R.layout.dialog_clipboard, null);
                    // 填充对话框的布局
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 把View添加到对话框中
                    longPressDialog.addContentView(dialogView, layoutParams);
                    // The dialog title is the message sender's name.
                    longPressDialog.setTitle(bean.getName());
                    TextView tvCopy = (TextView) dialogView
                            .findViewById(R.id.ll_copy_tv);
                    TextView tvReSend = (TextView) dialogView
                            .findViewById(R.id.ll_re_send);
                    // Resend is offered only for status "3"; the body and time tags are what
                    // reSendListener reads to identify the message.
                    if ("3".equals(bean.getSmsStatus())) {
                        //记录发送内容
                        tvReSend.setTag(R.id.id_chatitem_sendfailure, bean.getBody());
                        //记录唯一id
                        tvReSend.setTag(R.id.id_chatitem_time, bean.getTime());
                        tvReSend.setVisibility(View.VISIBLE);
                        tvReSend.setOnClickListener(reSendListener);
                    } else {
                        tvReSend.setVisibility(View.GONE);
                    }
                    // The copy label is set from a string resource each time the dialog is built.
                    tvCopy.setText(R.string.clip_board);

                    tvCopy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The clipboard write runs on a new thread while the dialog is
                            // dismissed at once, so the copy may finish after the dialog closes.
                            new Thread() {
                                @Override
                                public void run() {
                                    // Copies the bubble's text as it is displayed, which may be
                                    // spannable content rather than the raw body.
                                    clipboardManager.setText(tv.getText());
                                }
                            }.start();

                            longPressDialog.dismiss();
                        }
                    });
                    // 点击屏幕其他地方对话框消失
                    longPressDialog.setCanceledOnTouchOutside(true);
                    // A touch outside the dialog dismisses it as well as the copy action.
                    longPressDialog.show();
                    // Returning true consumes the long press, so no normal click fires after it.
                    return true;
                }
            });
        } else {
            tv.setOnLongClickListener(null);
        }
    }

    /**
     * Holds the row's views: the time label plus two mirrored groups for the other side and for
     * the user's own side, the latter with a send-failure icon.
     */
    static class ViewHolder {
        public TextView timeView;
        public LinearLayout otherLayout;
        public RelativeLayout myLayout;
        public TextView otherName;
        public ImageView otherHead;
        public ImageView myHead;
        public TextView otherContent;
        public TextView myContent;
        public ImageView otherImg;
        public ImageView myImg;
        public ProgressBar otherImgLoading;
        public ProgressBar myImgLoading;
        public ImageView mySendFailImg;
    }
}
