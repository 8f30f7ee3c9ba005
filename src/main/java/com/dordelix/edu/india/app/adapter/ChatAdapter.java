/*
 * Shows each message as a chat_item row with the sender's nickname, the text and the time, reusing
 * a recycled row when one is passed in.
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.Message;

import java.util.List;

/**
 * 聊天消息列表: 每行是发言人、内容和时间.
 */
public class ChatAdapter extends ArrayAdapter<Message> {

	private LayoutInflater mInflater;

	public ChatAdapter(Context context, List<Message> messages) {
		super(context, R.layout.chat_item, messages);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.chat_item, null);
		}
		// The three text views are looked up by id on every bind because no holder is cached on
		// the row.
		Message message = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(message.getNickName());
		((TextView) convertView.findViewById(R.id.text1)).setText(message.getContent());
		((TextView) convertView.findViewById(R.id.item_time)).setText(message.getTime());
		return convertView;
	}
}
