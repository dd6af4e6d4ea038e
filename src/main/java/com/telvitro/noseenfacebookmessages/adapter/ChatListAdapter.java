package com.telvitro.noseenfacebookmessages.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telvitro.noseenfacebookmessages.R;
import com.telvitro.noseenfacebookmessages.common.CustomTextView;
import com.telvitro.noseenfacebookmessages.common.Word;

import java.util.ArrayList;

/**
 * Binds each Word to a row of the chatlist_adapter layout, showing sender name, message text and
 * time.
 */
public class ChatListAdapter extends ArrayAdapter<Word> {
    public ChatListAdapter(Activity context, ArrayList<Word> words) {

        // Resource id 0 is passed because getView inflates its own row layout instead of the
        // adapter's default.
        super(context, 0, words);
    }

    @Override
    public View getView(int position, View listItemView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field is reset below, so no stale text
        // carries over.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.chatlist_adapter, parent, false);
        }

        Word currentWord = getItem(position);

        CustomTextView txt_name = listItemView.findViewById(R.id.txt_username);
        txt_name.setText(currentWord.getname());

        CustomTextView txt_message = listItemView.findViewById(R.id.txt_message);
        txt_message.setText(currentWord.gettext());

        CustomTextView txt_time = listItemView.findViewById(R.id.txt_time);
        txt_time.setText(currentWord.gettime());
        return listItemView;
    }
}
