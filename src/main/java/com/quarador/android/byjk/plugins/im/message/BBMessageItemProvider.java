/*
 * RongIM calls newView to inflate a card and store its three child views in a ViewHolder tag, then
 * calls bindView to fill that reused card for each message. getContentSummary supplies a one-line
 * text form of the message, and onItemClick handles taps. An empty title or picture hides its view
 * instead of leaving a blank gap.
 */
package com.quarador.android.byjk.plugins.im.message;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Draws a {@link BBMessage} in a conversation as a card (title, picture, text); tapping a card with
 * a link opens the link in the app's web page.
 */
@ProviderTag(messageContent = BBMessage.class, showProgress = false)
public class BBMessageItemProvider extends IContainerItemProvider.MessageProvider<BBMessage> {

    /**
     * Caches the card's child views so bindView needs no lookups on reused views.
     */
    private static class ViewHolder {
        TextView title;
        ImageView image;
        TextView content;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_bb_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.title = view.findViewById(R.id.tv_bb_message_title);
        holder.image = view.findViewById(R.id.iv_bb_message_image);
        holder.content = view.findViewById(R.id.tv_bb_message_content);
        // bindView reads the holder back from this tag, so every view it receives must come from
        // newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, BBMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (content == null) {
            return;
        }
        holder.title.setText(content.getTitle());
        // Visibility is set both ways because cards are reused: a card that last showed a titled
        // message must hide its title again for an untitled one.
        holder.title.setVisibility(TextUtils.isEmpty(content.getTitle()) ? View.GONE : View.VISIBLE);
        holder.content.setText(content.getContent());
        // The same reuse rule applies to the picture: it is hidden or shown on every bind.
        if (TextUtils.isEmpty(content.getImageUri())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // Glide loads asynchronously into the view, tied to the view's context.
            Glide.with(v.getContext()).load(content.getImageUri()).into(holder.image);
        }
    }

    @Override
    public Spannable getContentSummary(BBMessage data) {
        if (data == null) {
            return null;
        }
        // Prefers the title and falls back to the content, e.g. an empty title with content
        // "Report ready" gives "Report ready". If both are null the summary is empty, never null,
        // for a non-null message.
        String text = !TextUtils.isEmpty(data.getTitle()) ? data.getTitle() : data.getContent();
        return new SpannableString(text == null ? "" : text);
    }

    @Override
    public void onItemClick(View view, int position, BBMessage content, UIMessage message) {
        // Cards without a link ignore taps.
        if (content == null || TextUtils.isEmpty(content.getUrl())) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(context, PublicWebActivity.class);
        intent.putExtra(PublicWebActivity.URL, content.getUrl());
        intent.putExtra(PublicWebActivity.TITLE, content.getTitle());
        intent.putExtra(PublicWebActivity.BACK_TYPE, PublicWebActivity.BACK_ARROW);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
