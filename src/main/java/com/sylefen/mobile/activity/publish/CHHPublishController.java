/*
 * Holds the publish screen's shared caption and sharing-toggle rules, leaving the publishing
 * itself and each network switch to subclasses. Toggle listeners land in the two onChanged
 * methods, which pass a network label to its abstract setter or record the save-to-camera-roll
 * choice. The text watcher runs on each edit: it counts the caption with emoji and whitespace
 * ignored, keeps it within maxLength, keeps the mandatory tags in it and refreshes the counter and
 * hashtag chips. Tag toggling and truncation use the same counting through stripIgnoredChars, and
 * rollbacks rely on lastText, saved before each edit.
 */
package com.sylefen.mobile.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;

import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.view.custom.CHHSettingToggleViewGroup;
import com.alvevo.lib.view.custom.SocialToggleViewGroup;
import com.jet8coin.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CHHPublishController<T extends CHHPublishActivity> extends BaseActivityController<T> implements CHHSettingToggleViewGroup.SettingToggleViewGroupListener, SocialToggleViewGroup.SocialToggleViewGroupListener {
    /**
     * Limit on the counted length, the caption after stripIgnoredChars; the counter shows
     * maxLength minus that count.
     */
    public int maxLength = 120;
    private Boolean enabledFlag = true;
    /**
     * Mirrors the save-to-camera-roll switch; in this class only onChanged(CompoundButton,
     * boolean) changes it.
     */
    Boolean saveToCameraRoll = true;
    /**
     * A hash followed by one or more word characters: "#Sun #fun!" yields "#Sun" and "#fun", and a
     * lone "#" yields nothing.
     */
    private Pattern hashtagPattern = Pattern.compile("#\\w+");
    // Characters that do not count toward the message length limit
    private static final Pattern ignoredCharPattern;
    /**
     * Tag text the caption must keep, such as "#sun #sea "; the watcher reverts an edit that drops
     * it. The empty default is contained in every string, so with it no edit is reverted.
     */
    String mandatoryTags = "";
    /**
     * Caption as it was just before the current edit, written by beforeTextChanged and used to
     * undo an edit.
     */
    private String lastText = "";

    static {
        // Character class made of every character the library lists, plus whitespace
        StringBuilder ignoredCharRegex = new StringBuilder();
        ignoredCharRegex.append("[");
        for (com.vdurmont.emoji.Emoji entry : com.vdurmont.emoji.EmojiManager.getAll()) {
            // ASCII parts of sequences (keycap digits, '#', '*') still count toward the limit
            String unicode = entry.getUnicode();
            for (int i = 0; i < unicode.length(); i++) {
                char c = unicode.charAt(i);
                // Emoji outside the basic plane are added as their two UTF-16 halves, so each half
                // is matched and removed on its own; repeated characters in the class do no harm.
                if (c > 0x7F) {
                    ignoredCharRegex.append(c);
                }
            }
        }

        ignoredCharRegex.append("\\s").append("]");
        ignoredCharPattern = Pattern.compile(ignoredCharRegex.toString());
    }

    public CHHPublishController(T activity) {
        super(activity);
    }

    public abstract void publish();

    public abstract void setFacebookEnabled(boolean enabled);

    public abstract void prepare();

    public abstract void setTwitterEnabled(boolean enabled);

    public abstract void reset();

    public abstract void setInstagramEnabled(boolean enabled);

    public abstract void setTumblrEnabled(boolean enabled);

    public abstract boolean isValid();

    /**
     * True when the caption is a chosen brand description rather than typed text.
     */
    public abstract boolean refreshPublishButton();

    protected abstract void resetTags();

    @Override
    public void onChanged(CompoundButton button, boolean isChecked) {
        // Only the save-to-camera switch is handled; any other button, or no attached activity,
        // changes nothing.
        CHHPublishActivity activity = (CHHPublishActivity)this.getActivity();
        if(activity != null && button == activity.saveOnCameraSwitch) {
            this.saveToCameraRoll = isChecked;
            ((CHHPublishActivity)this.getActivity()).setSaveOnCameraSelected(this.saveToCameraRoll);
        }
    }

    @Override
    public void onChanged(String id, boolean enabled) {
        // Labels other than the four listed fall through and change nothing.
        switch(id) {
            case "Facebook":
                this.setFacebookEnabled(enabled);
                break;
            case "Instagram":
                this.setInstagramEnabled(enabled);
                break;
            case "Twitter":
                this.setTwitterEnabled(enabled);
                break;
            case "Tumblr":
                this.setTumblrEnabled(enabled);
                break;
            default:
                break;
        }

    }

    /**
     * Hashtags come back in order of appearance with duplicates kept; an empty string gives an
     * empty list.
     */
    final List<String> extractHashtags(String str) {
        List<String> tagList = new ArrayList<>();

        Matcher matcher = this.hashtagPattern.matcher(str);
        while(matcher.find()) {
            tagList.add(matcher.group());
        }

        return tagList;
    }

    protected final void publishIfAttached() {
        if((CHHPublishActivity)this.getActivity() != null) {
            this.publish();
        }

    }

    // Removes the tag when the message already has it, appends it otherwise
    protected void toggleTag(String tag, String message) {
        if(this.getActivity() != null) {
            // The lookahead stops the tag from matching inside a longer one, and trailing
            // whitespace goes with it: for tag "#sun" in "#sun #sunset" only "#sun " matches, so
            // removal leaves "#sunset". The tag text is read as a regex.
            Pattern tagPattern = Pattern.compile(tag + "(?!\\w)\\s*");
            String result = "";
            Matcher matcher = tagPattern.matcher(message);
            if(matcher.find()) {
                // replaceAll removes every standalone occurrence, not only the first one found.
                result = message.replaceAll(tag + "(?!\\w)\\s*", "");
            } else {
                result = message + " " + tag;
            }

            result = result.trim();
            // Here the raw length, spaces and emoji included, decides; a longer result leaves the
            // text as it was and shows a short message.
            if(result.length() <= this.maxLength) {
                ((CHHPublishActivity)this.getActivity()).setMessageText(result);
            } else {
                SnackbarManager.showShortMessage(this.getActivity(), ((CHHPublishActivity)this.getActivity()).getString(R.string.more_than_120_char_lib));
            }
        }

    }

    /**
     * Drops every whitespace or listed emoji character: "hi" followed by a space and an emoji
     * becomes "hi", a count of 2.
     */
    protected static String stripIgnoredChars(String message) {
        Matcher matcher = ignoredCharPattern.matcher(message);
        StringBuffer buffer = new StringBuffer();

        // An empty replacement copies the text between matches and drops each match; appendTail
        // then adds whatever follows the last one.
        while(matcher.find()) {
            matcher.appendReplacement(buffer, "");
        }

        matcher.appendTail(buffer);
        return buffer.toString();
    }

    // Cuts characters off the end until the counted length fits maxLength
    protected final String truncateToMaxLength(String message) {
        int extraLength = 0;
        // A raw length within the limit means the counted length is too, so short text comes back
        // unchanged.
        if(message.length() > this.maxLength) {

            // Each pass cuts as many trailing characters as the count is over. Cut characters that
            // were ignored in the count free nothing, so the loop repeats. With maxLength 120 and
            // 125 counted characters ending in letters, one pass cuts 5 and stops.
            for(; stripIgnoredChars(message).length() > this.maxLength; message = message.substring(0, message.length() - extraLength)) {
                extraLength = stripIgnoredChars(message).length() - this.maxLength;
            }
        }

        return message;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        int lastCursor = -1;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clears the cursor marker and snapshots the pre-edit text for any rollback in
            // onTextChanged.
            this.lastCursor = -1;
            CHHPublishController.this.lastText = s.toString();
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            CHHPublishActivity activity = (CHHPublishActivity)CHHPublishController.this.getActivity();
            if(activity != null) {
                // The watcher is removed while it rewrites the field, so its own setText calls do
                // not re-enter it; it is added back at the end.
                activity.removeTextWatcher();
                String message = activity.getMessageText();
                if(!message.isEmpty()) {
                    int length = CHHPublishController.stripIgnoredChars(message).length();
                    if(length <= CHHPublishController.this.maxLength) {
                        // Within the limit, an edit that keeps the trimmed mandatory tags only
                        // updates the counter: 9 counted characters show 111. An edit that removes
                        // them restores lastText.
                        if(s.toString().contains(CHHPublishController.this.mandatoryTags.trim())) {
                            activity.setCountText(String.valueOf(CHHPublishController.this.maxLength - length));
                        } else {
                            activity.messageEditText.setText(CHHPublishController.this.lastText);
                            this.lastCursor = -1;
                        }
                    } else {
                        String str;
                        if(s.toString().contains(CHHPublishController.this.mandatoryTags)) {
                            // Over the limit with the tags kept, the character at the edit's start
                            // is dropped and the rest truncated, so a letter typed into a full
                            // caption is removed again.
                            str = message.substring(0, start) + message.substring(start + 1);
                            String truncated = CHHPublishController.this.truncateToMaxLength(str);
                            activity.messageEditText.setText(CHHPublishController.this.truncateToMaxLength(truncated));
                            activity.setCountText(String.valueOf(CHHPublishController.this.maxLength - CHHPublishController.stripIgnoredChars(truncated).length()));

                            try {
                                // The cursor goes to the length before truncation, which can
                                // exceed the new text; the exception this raises is caught and
                                // printed.
                                activity.messageEditText.setSelection(str.length());
                            } catch (IndexOutOfBoundsException exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            // Over the limit with the tags lost, the previous text is restored,
                            // cut to fit.
                            str = CHHPublishController.this.truncateToMaxLength(CHHPublishController.this.lastText);
                            activity.messageEditText.setText(str);
                            activity.setCountText(String.valueOf(CHHPublishController.this.maxLength - CHHPublishController.stripIgnoredChars(str).length()));
                            this.lastCursor = -1;
                        }
                    }
                } else if(CHHPublishController.this.mandatoryTags != null) {
                    activity.messageEditText.setText(CHHPublishController.this.mandatoryTags);
                    activity.setCountText(String.valueOf(CHHPublishController.this.maxLength - CHHPublishController.stripIgnoredChars(CHHPublishController.this.mandatoryTags).length()));
                } else {
                    activity.setCountText(String.valueOf(CHHPublishController.this.maxLength));
                }

                // Chips follow the edit's text s, not any text rewritten above.
                activity.updateHashtagSelection(CHHPublishController.this.extractHashtags(s.toString()));
                if(this.lastCursor >= 0) {
                    activity.messageEditText.setSelection(this.lastCursor);
                }

                activity.addTextWatcher();
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    };

}
