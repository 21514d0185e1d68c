/*
 * Shows one social message as a RecyclerView. Position 0 is the message itself, with text,
 * picture, time and liker names, and each later position is one loaded comment. Holders bind by
 * position and read from the shared mSocialMessage field. setSocialMessage makes no notify call,
 * so rows already bound keep their content until rebound. Taps on authors and likers post an
 * Attendee to ReplaceInfoUtil. When several people liked the message, the tap posts a picker
 * dialog through the bus instead.
 */
package com.selbero.azimov.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.EllipseHolder;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.Comment;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DialogPostWrapper;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.PSNUtil;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.AzimovTextView;
import com.selbero.azimov.view.EllipseFlowLayout;
import com.selbero.azimov.view.LikeView;

import java.util.ArrayList;
import java.util.List;

public class SocialMessageAdapter extends RecyclerView.Adapter<SocialMessageAdapter.BindByPositionViewHolder> {
    /**
     * View type of the message row at position 0; TYPE_COMMENT is used for every other position.
     */
    private static final int TYPE_MAIN = 0;
    private static final int TYPE_COMMENT = 1;
    private SocialMessage mSocialMessage;
    private Activity mActivity;

    /**
     * Bundle key that carries the likes list into LikePickerDialogFragment.
     */
    private static final String ARG_LIKES = "arg_likes";

    public SocialMessageAdapter(SocialMessage socialMessage, Activity activity) {
        mSocialMessage = socialMessage;
        mActivity = activity;
    }

    @Override
    public BindByPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BindByPositionViewHolder holder;

        if (viewType == TYPE_MAIN) {
            View view = inflater.inflate(R.layout.view_psn_main, parent, false);
            holder = new MainViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.social_message_comment, parent, false);
            holder = new CommentViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BindByPositionViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_MAIN : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // One row per loaded comment plus the message row. Example: 3 comments give 4 rows, and
        // positions 1 to 3 map to comment indexes 0 to 2.
        return mSocialMessage.getLoadedCommentCount() + 1;
    }

    public void setSocialMessage(SocialMessage socialMessage) {
        mSocialMessage = socialMessage;
    }

    /**
     * Lets onBindViewHolder hand over the position without knowing which holder kind it has.
     */
    protected abstract class BindByPositionViewHolder extends RecyclerView.ViewHolder {

        public BindByPositionViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    private class CommentViewHolder extends BindByPositionViewHolder {
        private final TextView tvName;
        private final TextView tvMessage;
        private final ImageView rivThumb;
        private final TextView tvDate;
        private final View mRlAttendeeHeader;

        public CommentViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvMessage = (TextView) view.findViewById(R.id.tv_message);
            rivThumb = (ImageView) view.findViewById(R.id.riv_thumb);
            tvDate = (TextView) view.findViewById(R.id.tv_time);
            mRlAttendeeHeader = view.findViewById(R.id.rl_attendee_header);
        }

        @Override
        public void bind(int position) {
            // Shifted by one because position 0 is the message row, so position 1 reads comment 0.
            final Comment comment = mSocialMessage.getComment(position - 1);

            // The listener is replaced on every bind, so after recycling it captures the comment
            // now shown in this row.
            mRlAttendeeHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReplaceInfoUtil.post(new Attendee(comment.getAuthorId()));
                }
            });

            // Formats relative to the current time with seconds as the smallest unit. The text is
            // fixed at bind time and only changes when the row is rebound.
            CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(comment.getDate().getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
            tvDate.setText(relativeTime);

            tvName.setText(comment.getAuthorName());
            tvMessage.setText(comment.getMessage());

            ImageUtil.PopulateImageView
                    .with(rivThumb, comment.getAuthorImageUrl())
                    .placeholder(ViewUtil.PLACEHOLDER_TYPE.ATTENDEE)
                    .run();
        }
    }

    private class MainViewHolder extends BindByPositionViewHolder {
        private final TextView mTvMessage;
        private final TextView mTvName;
        private final EllipseFlowLayout mEflLikedUsers;
        private final ImageView mRivThumb;
        private final ImageView mIvPicture;
        private final TextView mTvTime;
        private final LikeView mLvIcon;
        private final View mRlAttendeeHeader;

        public MainViewHolder(View view) {
            super(view);

            mTvMessage = (TextView) view.findViewById(R.id.tv_message);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mEflLikedUsers = (EllipseFlowLayout) view.findViewById(R.id.efl_liked_users);
            mRivThumb = (ImageView) view.findViewById(R.id.riv_thumb);
            mIvPicture = (ImageView) view.findViewById(R.id.iv_picture);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mLvIcon = (LikeView) view.findViewById(R.id.lv_icon);
            mRlAttendeeHeader = view.findViewById(R.id.rl_attendee_header);
        }

        @Override
        public void bind(int position) {
            initMessage();

            mRlAttendeeHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReplaceInfoUtil.post(new Attendee(mSocialMessage.getAuthorId()));
                }
            });

            mTvName.setText(mSocialMessage.getAuthorName());

            // Prefers the large picture's URL and falls back to the normal picture. If neither
            // exists or the URL is empty, the tap posts nothing.
            mIvPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Nav nav = new Nav("/view_image");
                    String url = "";
                    if (mSocialMessage.getLargePicture() != null)
                        url = mSocialMessage.getLargePicture().getUrl();
                    else if (mSocialMessage.getPicture() != null)
                        url = mSocialMessage.getPicture().getUrl();

                    if (!TextUtils.isEmpty(url)) {
                        nav.setTargetUrl(url);
                        ReplaceInfoUtil.post(nav);
                    }
                }
            });

            PSNUtil.populateImageViewFromMessage(mSocialMessage, mIvPicture);

            ImageUtil.PopulateImageView.with(mRivThumb, mSocialMessage.getAuthorImageUrl())
                    .placeholder(ViewUtil.PLACEHOLDER_TYPE.ATTENDEE)
                    .run();

            CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(mSocialMessage.getDate().getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
            mTvTime.setText(relativeTime);

            // initLikedLayout sets up the ellipsis, click handlers and like view before initLikes
            // fills in the names.
            initLikedLayout();
            initLikes();
        }

        private void initMessage() {
            SpannableString spanString = PSNUtil.createHashTagSpanString(mSocialMessage);

            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTvMessage.setText(spanString);
        }

        private void initLikedLayout() {
            // Limits the liker names to two lines. The EllipseHolder supplies the overflow view,
            // which shows the count it is given with a plus sign, for example 4 becomes "4+".
            mEflLikedUsers.setMaxLines(2);
            mEflLikedUsers.setEllipseView(new EllipseHolder() {
                TextView tvEllipse = new AzimovTextView(mActivity);

                @Override
                public void setEllipseSize(int size) {
                    tvEllipse.setText(size + "+");
                }

                @Override
                public View getView() {
                    tvEllipse.setTextColor(mActivity.getResources().getColor(R.color.black));
                    return tvEllipse;
                }
            });

            mEflLikedUsers.setOnClickListener(mOnLikedClickListener);

            mLvIcon.setMessage(mSocialMessage);
            // Tapping the like icon rebuilds the liker names from the message's current likes.
            mLvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initLikes();
                }
            });
        }

        private void initLikes() {
            // Clears old name views first so repeated binds and like taps do not stack duplicates.
            mEflLikedUsers.removeAllViews();

            List<SocialMessage.Like> likes = mSocialMessage.getLikes();

            if (likes.size() > 0) {
                for (int i = 0; i < likes.size(); i++) {
                    String name = likes.get(i).name;
                    // A comma is appended to every name after the first. Example: likes A, B, C
                    // produce views reading "A", "B," and "C,".
                    if (i > 0) {
                        name += ",";
                    }

                    // Name views are built with the context from Controller rather than mActivity.
                    TextView tvName = new AzimovTextView(Controller.getContext());
                    tvName.setTextColor(Controller.getContext().getResources().getColor(R.color.black));
                    tvName.setText(name);

                    mEflLikedUsers.addView(tvName);
                }
            } else {
                // With no likes, a single text from psn_no_likes is shown instead.
                TextView tvName = new AzimovTextView(Controller.getContext());
                tvName.setTextColor(Controller.getContext().getResources().getColor(R.color.black));
                tvName.setText(R.string.psn_no_likes);

                mEflLikedUsers.addView(tvName);
            }
        }
    }

    /**
     * With one liker, a tap opens that attendee directly. With several, it opens the picker
     * dialog, and with none it does nothing. The likes are copied into an ArrayList because
     * putParcelableArrayList takes that type.
     */
    private View.OnClickListener mOnLikedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ArrayList<SocialMessage.Like> likes = new ArrayList<>(mSocialMessage.getLikes());

            if (likes.size() == 1) {
                long attendeeId = likes.get(0).attendeeId;
                ReplaceInfoUtil.post(new Attendee(attendeeId));
            } else if (likes.size() > 1) {
                DialogFragment fragment = new LikePickerDialogFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList(ARG_LIKES, likes);
                fragment.setArguments(args);
                // The fragment is not shown here; it is wrapped and posted on the bus for
                // whichever receiver shows dialogs.
                BusProvider.post(new DialogPostWrapper(fragment));
            }
        }
    };

    /**
     * Static and public so the framework can recreate it. Its data comes only from the ARG_LIKES
     * argument.
     */
    public static class LikePickerDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final List<SocialMessage.Like> likes = getArguments().getParcelableArrayList(ARG_LIKES);
            // Names keep the order of likes, so the clicked index "which" selects the matching
            // like.
            String[] names = new String[likes.size()];

            for (int i = 0; i < likes.size(); i++) {
                names[i] = likes.get(i).name;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_psn_message_liked_list)
                    .setItems(names, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            long attendeeId = likes.get(which).attendeeId;
                            ReplaceInfoUtil.post(new Attendee(attendeeId));
                        }
                    });

            return builder.create();
        }
    }
}
