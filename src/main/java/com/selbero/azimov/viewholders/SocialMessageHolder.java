/*
 * Binds a SocialMessage to a feed row: author name and picture, a message body with hashtag spans
 * and clickable links, the comment count, a relative time, an optional picture, and a LikeView
 * that also drives the like count label. Tapping the author header posts an Attendee for that
 * author through ReplaceInfoUtil. Tapping the row plays a bounce scale, posts a Nav to the message
 * screen with the message UUID, and records an analytics event. Views are looked up once in the
 * constructor, and both click listeners are replaced on every bind so they use the current
 * message.
 */
package com.selbero.azimov.viewholders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.PSNUtil;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.LikeView;

/**
 * View holder for social message, holding references to UI parts of the item view.
 */
public class SocialMessageHolder extends RecyclerView.ViewHolder {
    public TextView mTvCommentCount;
    public ImageView mIvPicture;
    public TextView mTvLikeCount;
    public TextView mTvTime;
    public TextView mTvName;
    public TextView mTvMessage;
    private final ImageView mRivThumb;
    private final LikeView mLvLike;
    private final View mRlAttendeeHeader;
    /**
     * Read once per holder from the theme and applied as the body's line limit on every bind.
     */
    private int mMaxLines = Theme.getDimensionInt("psn_message_collection_body_max_lines", true);
    private final View mItemView;

    public SocialMessageHolder(View itemView) {
        super(itemView);

        mTvMessage = (TextView) itemView.findViewById(R.id.tv_message);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mTvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
        mIvPicture = (ImageView) itemView.findViewById(R.id.iv_image);
        mTvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        mRivThumb = (ImageView) itemView.findViewById(R.id.riv_thumb);
        mLvLike = (LikeView) itemView.findViewById(R.id.lv_likes);
        // The LikeView writes the like count into this label, so bind never sets mTvLikeCount
        // itself.
        mLvLike.setTextView(mTvLikeCount);
        mRlAttendeeHeader = itemView.findViewById(R.id.rl_attendee_header);
        mItemView = itemView;

    }


    public void bind(final SocialMessage socialMessage) {

        // The like state is set first; LikeView ignores taps until it has a message.
        mLvLike.setMessage(socialMessage);

        mRlAttendeeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplaceInfoUtil.post(new Attendee(socialMessage.getAuthorId()));
            }
        });

        mTvMessage.setMaxLines(mMaxLines);
        // With a line limit in place, END ellipsizing ends the cut-off text with an ellipsis.
        mTvMessage.setEllipsize(TextUtils.TruncateAt.END);

        // Without LinkMovementMethod, link spans in the text are drawn but do not respond to taps.
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        mTvMessage.setText(PSNUtil.createHashTagSpanString(socialMessage));

        mTvName.setText(socialMessage.getAuthorName());

        mTvCommentCount.setText(socialMessage.getCommentCount() + "");

        // Formats the message time relative to now at one-second resolution; the text is fixed
        // when bound and does not update as time passes.
        CharSequence span = DateUtils.getRelativeTimeSpanString(
                socialMessage.getDate().getTime(),
                System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS);

        mTvTime.setText(span);

        PSNUtil.populateImageViewFromMessage(socialMessage, mIvPicture);
        ImageUtil.PopulateImageView.with(mRivThumb, socialMessage.getAuthorImageUrl())
                .placeholder(ViewUtil.PLACEHOLDER_TYPE.ATTENDEE).run();

        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grows the row from 1 to 1.05 on both axes, with the pivot at the view's center
                // (0.5, 0.5 relative to itself).
                ScaleAnimation animation = new ScaleAnimation(1, 1.05f, 1, 1.05f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                animation.setInterpolator(new BounceInterpolator());
                mItemView.startAnimation(animation);

                // open the message view
                Nav nav = new Nav("/psn_message");
                // The message UUID goes into the Nav as its serial, which identifies the message
                // to open.
                nav.setSerial(socialMessage.getUUID());

                ReplaceInfoUtil.post(nav);

                Analytics.getInstance().trackEvent(
                        "/psn_message",
                        "Selected PSN Message",
                        null

                );

            }
        });
    }
}
