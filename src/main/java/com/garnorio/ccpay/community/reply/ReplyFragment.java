/*
 * Drives the reply input bar: a text box, a send control, and two panels opened from their buttons
 * into one shared aux area, photos at index 0 and emojis at index 1. Emoji taps are typed into the
 * current edit text, and photo payloads from PayDataNotifier open the photo panel. A finished
 * reply clears the photos and is passed to the owner's ReplyListener. The subject id, photo button
 * flag and listener are read when the views are built, so their setters must be called first.
 */
package com.garnorio.ccpay.community.reply;

import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.bean.EmojiBean;
import com.garnorio.ccpay.bean.PayData;
import com.garnorio.ccpay.callback2.PayDataNotifier;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.fragment.TabFragment;
import com.garnorio.ccpay.reply.ReplyListener;
import com.garnorio.ccpay.reply.ReplyUserClickListener;
import com.garnorio.ccpay.reply.ReplyUserSpan;
import com.garnorio.ccpay.util.KeyboardUtils;
import com.garnorio.ccpay.widget.reply.FitInputLayout;
import com.garnorio.ccpay.widget.reply.ReplyContentEditText;
import com.garnorio.ccpay.widget.reply.ReplySendView;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSelectListener;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends TabFragment implements PayDataNotifier.PayDataListener,ReplyListener,
        ReplyUserClickListener,FitInputLayout.TouchActionListener,ReplySendView.ReplyActionListener, EmojiSelectListener
{

    private FitInputLayout inputLayout;
    private ViewGroup bottomLayout;
    private ImageView emojiButton;
    private ImageView photoButton;
    private ViewGroup auxLayout;
    private ReplyContentEditText contentEditText;
    private ReplySendView sendView;

    private ReplyPhotoFragment photoFragment;
    private EmojiPagerFragment emojiFragment;

    private ReplyListener replyListener;
    private String subjectId;
    private boolean hidePhotoButton;

    private View.OnTouchListener touchListener=new ReplyTouchListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_reply;
    }


    @Override
    public void onEmojiSelected(EmojiBean emoji) {
        String emojiText=emoji.text;
        if (TextUtils.isEmpty(emojiText)) {
            return;
        }
        // Focus is taken first so the key events and inserted text go to the edit text.
        if (!contentEditText.isFocused()) {
            contentEditText.requestFocus();
        }
        // An emoji whose text contains "del" acts as backspace: a DEL key press and release are
        // dispatched as if the keyboard's delete key were used. Nothing is sent when the box is
        // already empty.
        if (emojiText.contains("del")) {
            if (contentEditText.getText().length() == 0) {
                return;
            }
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL);
            contentEditText.dispatchKeyEvent(downEvent);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_DEL);
            contentEditText.dispatchKeyEvent(upEvent);
            return;
        }
        if (activity != null) {
            // Ordinary emojis are wrapped in markers before insertion; for example, the text
            // "smile" becomes "[*$smile*$]".
            emojiText = String.format("[*$%s*$]", emojiText);
        }
        if(contentEditText!=null){
            contentEditText.setEmoJiText(emojiText);
        }

    }

    @Override
    public void onReply(CommentBean parent, ReplyBean commentBean) {
        // The sent reply took its photos along.
        clearImages();
        if (replyListener != null) {
            replyListener.onReply(parent,commentBean);
        }
    }

    /**
     * Hands input over to an outside edit text. This fragment's own box and send view are hidden,
     * the input layout stops reporting touches and is reset, and the send view is pointed at the
     * new box so it sends that text. Emoji input and onTextAction then go to the new box.
     */
    public void switchEditText(ReplyContentEditText replyContentEditText){
        if (this.contentEditText != null) {
            this.contentEditText.setVisibility(View.INVISIBLE);
        }

        if(sendView!=null) {
            sendView.setVisibility(View.INVISIBLE);
        }

        inputLayout.setGravity(Gravity.TOP);
        inputLayout.setOnFitInputLayoutTouchAction(null);
        inputLayout.resetLayout();
        this.contentEditText = replyContentEditText;
        if (sendView != null) {
            sendView.setReplyContentEditText(replyContentEditText);
        }
    }

    /**
     * Like switchEditText, but it also replaces the emoji button. The bottom bar is hidden, and
     * the given image view takes the old button's id and this fragment as click listener. Because
     * onClick matches against the emojiButton field, the new view now opens the emoji panel.
     */
    public void switchEditTextAndButton(ReplyContentEditText replyContentEditText,ImageView imageView){
        bottomLayout.setVisibility(View.GONE);
        inputLayout.setGravity(Gravity.TOP);
        inputLayout.setOnFitInputLayoutTouchAction(null);
        inputLayout.resetLayout();
        this.contentEditText = replyContentEditText;
        imageView.setId(this.emojiButton.getId());
        this.emojiButton=imageView;
        this.emojiButton.setOnClickListener(this);
    }


    @Override
    public void onTextAction(String username, String type, String id) {
        if (contentEditText != null) {
            contentEditText.onTextAction(username, type, id);
        }
    }



    @Override
    public void onPayData(PayData... payDatas) {
        // The photo panel opens when the photo fragment already holds photos or new ones just
        // arrived. An empty payload with no held photos changes nothing.
        if (this.photoFragment != null &&
                (!this.photoFragment.isEmpty()||payDatas.length>0)) {
            setCurrentItem(0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // A back press first closes an open panel and is consumed; the default handling runs only
        // when no panel is open.
        if (getCurrentItem() >= 0) {
            setCurrentItem(-1);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected void onReleaseFragments() {
        // Unregistering stops PayDataNotifier from calling back into a released fragment.
        PayDataNotifier.getInstance().removeListener(this);
        replyListener=null;

        if(inputLayout!=null){
            inputLayout.setOnFitInputLayoutTouchAction(null);
            inputLayout.removeAllViews();
            inputLayout=null;
        }

        if(bottomLayout!=null){
            bottomLayout.removeAllViews();
            bottomLayout=null;
        }

        if(photoButton!=null){
            photoButton.setOnClickListener(null);
            photoButton=null;
        }

        if(emojiButton!=null){
            emojiButton.setOnClickListener(null);
            emojiButton=null;
        }

        if(contentEditText!=null){
            contentEditText.setOnTouchListener(null);
            contentEditText=null;
        }

        if(sendView!=null){
            sendView.setOnReplyCommentAction(null);
            sendView=null;
        }

        if(auxLayout!=null){
            auxLayout.removeAllViews();
            auxLayout=null;
        }

        photoFragment=null;

        if(emojiFragment!=null) {
            emojiFragment.setEmojiListener(null);
            emojiFragment = null;
        }

        subjectId=null;
    }

    public void hideKeyboard(){
        KeyboardUtils.hideKeyboard(activity, contentEditText);
    }

    @Override
    public void onReplyClicked() {
        setCurrentItem(-1);
        KeyboardUtils.hideKeyboard(activity, contentEditText);
    }


    @Override
    public List<String> getImagePaths() {
        // Builds a fresh list of local paths. For items of type 1 the path is the part of imageUri
        // after the scheme's colon; for other types filePath is used as is. The list is empty when
        // there is no photo fragment or it holds no photos.
        List<String> paths = new ArrayList<String>();
        if (this.photoFragment != null) {
            List<PayData> payDatas = this.photoFragment.getPhotos();
            if (payDatas != null)
                for (PayData payData : payDatas) {
                    paths.add(payData.type == 1 ? Uri.parse(payData.imageUri)
                            .getSchemeSpecificPart() : payData.filePath);
                }
        }
        return paths;
    }

    public void hideEmojiPanel(){
        setCurrentItem(-1);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Needs findViews to have run, and the subject id is read here, so setSubjectId must come
        // before this.
        sendView.setReplyContentEditText(contentEditText);
        sendView.setSubjectId(subjectId);
        PayDataNotifier.getInstance().addListener(this);
    }

    public void clearImages(){
        if(photoFragment!=null){
            photoFragment.clear();
        }
    }

    @Override
    public boolean isEnabled() {
        // Without a listener, the reply control reports itself disabled.
        return replyListener != null ? replyListener.isEnabled() : false;
    }

    @Override
    public ReplyUserSpan getReplyUserSpan() {
        return replyListener != null ? replyListener.getReplyUserSpan() : null;
    }



    @Override
    protected void findViews(View view) {
        super.findViews(view);
        inputLayout = (FitInputLayout) view.findViewById(R.id.lion_layout_fit_input_layout);
        inputLayout.setOnFitInputLayoutTouchAction(this);
        bottomLayout = (ViewGroup) view.findViewById(R.id.lion_fragment_reply_bottom_layout);
        photoButton = (ImageView) view.findViewById(R.id.lion_fragment_reply_photo);
        emojiButton = (ImageView) view.findViewById(R.id.lion_fragment_reply_emoji);
        photoButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        auxLayout = (ViewGroup) view.findViewById(R.id.lion_fragment_reply_aux_action);
        // The aux area starts hidden until a panel is opened.
        setAuxVisible(false);

        contentEditText = (ReplyContentEditText) view.findViewById(R.id.lion_fragment_reply_content);
        contentEditText.setOnTouchListener(touchListener);
        sendView=(ReplySendView)view.findViewById(R.id.lion_fragment_reply_send);
        sendView.setOnReplyCommentAction(this);
        sendView.setOnReplyImgAction(this);
        // hidePhotoButton is only read here, so setting it after the views are built has no
        // effect.
        if(hidePhotoButton){
            photoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTabs() {
        // Both panels are added to the same frame and hidden in one transaction. Their tab
        // indexes, 0 for photos and 1 for emojis, are the ones onClick and setSelection use.
        this.photoFragment = new ReplyPhotoFragment();
        this.emojiFragment = new EmojiPagerFragment();
        this.emojiFragment.setEmojiListener(this);

        FragmentManager fgManager = this.fragmentManager;
        FragmentTransaction transactionFg = fgManager.beginTransaction();
        transactionFg.add(R.id.lion_layout_framelayout, this.photoFragment);
        transactionFg.add(R.id.lion_layout_framelayout, this.emojiFragment);
        transactionFg.hide(this.photoFragment);
        transactionFg.hide(this.emojiFragment);
        transactionFg.commit();
        // The panels load (the photo list, the emoji pages) as soon as their views exist.
        this.photoFragment.attachContext(activity);
        this.emojiFragment.attachContext(activity);

    }
    @Override
    public void onClick(View view) {
        // Clicks from any view other than the two panel buttons are ignored.
        int nextTab;
        if (view.equals(this.photoButton)) {
            nextTab = 0;
        } else if (view.equals(this.emojiButton)) {
            nextTab = 1;
        } else {
            return;
        }
        toggleTab(view, nextTab);
    }

    /**
     * The keyboard is hidden on every toggle, and the button's flipped selected state decides the
     * result. A button that becomes selected opens its tab, and one that becomes unselected closes
     * all panels with index -1. For example, tapping the emoji button while the photo panel is
     * open selects it and opens tab 1.
     */
    private void toggleTab(View view, int nextTab) {
        KeyboardUtils.hideKeyboard(activity,contentEditText);
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            setCurrentItem(nextTab);
        } else {
            setCurrentItem(-1);
        }
    }

    @Override
    protected void setSelection(int position, boolean isInit) {
        View view = null;
        HandlerFragment fragment = null;
        if (position == 0) {
            view = photoButton;
            fragment = this.photoFragment;
        } else if (1 == position) {
            view = emojiButton;
            fragment = this.emojiFragment;
        }
        if (fragment != null) {
            FragmentManager fgManager = this.fragmentManager;
            FragmentTransaction transactionFg = fgManager.beginTransaction();
            if (isInit) {
                transactionFg.show(fragment);
                setAuxVisible(true);
            } else {
                transactionFg.hide(fragment);
            }
            transactionFg.commit();
        }
        if (view != null) {
            view.setSelected(isInit);
        }

        // The panel is hidden only when the selection moves to no tab
        if (isInit && position == -1) {
            setAuxVisible(false);
        } else {
            setAuxVisible(true);
        }
    }

    private void setAuxVisible(boolean visible) {
        // Does nothing before findViews or after release, when auxLayout is null.
        if (this.auxLayout != null) {
            this.auxLayout.setVisibility(visible ? View.VISIBLE
                    : View.GONE);
        }
    }

    public void setHidePhotoButton(boolean hidePhotoButton) {
        this.hidePhotoButton = hidePhotoButton;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setOnReplyCommentAction(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

}
