/*
 * Lists help topics as expandable rows: each row shows a title, and its body is assembled from the
 * topic's contents, each with an optional larger heading and paragraph text split on newlines. Row
 * views are cached in a ViewHolder stored as the view's tag. The same holder goes to a
 * HelpToggleListener that shows or hides the body, divider and arrow on tap.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.HelpBean;
import com.garnorio.ccpay.bean.HelpContentBean;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.pay.sdk.help.R;

import java.util.List;

/**
 * 参考资料列表适配器
 * 
 */
public class HelpAdapter extends BindingListAdapter<HelpBean> {

	public HelpAdapter(Context context, List<HelpBean> mHelps) {
		super(context, mHelps);
	}

	@Override
	public View createView(Context c, int position, View convertView) {
		return ViewInflater.inflate(c, R.layout.lion_layout_help_item);
	}

	@Override
	public void bindView(Context c, int position, View convertView) {
		// 数据
		final HelpBean data = items.get(position);

		// 保存数据与视图的容器
		ViewHolder tag = (ViewHolder) convertView.getTag();
		// A recycled row already carries its holder, so the lookups run once per inflated view.
		if (null == tag) {
			tag = new ViewHolder();
			// 将所有控件保存到容器中
			convertView.setTag(tag);
			tag.title = (TextView) convertView.findViewById(R.id.lion_layout_title_help);
			tag.content = (TextView) convertView
					.findViewById(R.id.lion_layout_content_help);
			tag.line = convertView
					.findViewById(R.id.lion_layout_line_help);
			tag.arrow = (ImageView) convertView
					.findViewById(R.id.lion_layout_arrow_help);
		}

		// 设置标题
		tag.title.setText(data.title);

		// 拼接显示的内容
		List<HelpContentBean> helpContents = data.contents;
		// 拼接内容
		SpannableStringBuilder contentSB = new SpannableStringBuilder();
		// An empty contents list leaves the body empty; each heading is wrapped in newlines so it
		// sits on its own line.
		for (HelpContentBean item : helpContents) {
			// 内容标题
			if (!TextUtils.isEmpty(item.title)) {
				contentSB.append("\n");
				SpannableString title = new SpannableString(item.title);
				// Size 14 with dip set to true, so headings scale with screen density.
				title.setSpan(new AbsoluteSizeSpan(14, true), 0, title.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentSB.append(title);
				contentSB.append("\n");
			}
			if (!TextUtils.isEmpty(item.content))
				contentSB.append(formatContent(item.content));
		}

		// 设置内容
		tag.content.setText(contentSB);

		// 设置按钮
		convertView.setOnClickListener(new HelpToggleListener(this, tag));
	}

	/**
	 * 格式化文本
	 * 
	 * @param content
	 *            内容
	 * @return 格式化后的文本
	 */
	private String formatContent(String content) {
		// Drops blank or whitespace-only lines and separates the rest by blank lines. Example:
		// "a\n\n b" splits into "a", "", " b"; the empty part is skipped, giving "\na\n\n b\n\n",
		// and the final trim leaves "\na\n\n b\n".
		String[] contents = content.split("\n");
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		for (String s : contents) {
			if (!TextUtils.isEmpty(s) && s.trim().length() != 0) {
				sb.append(s);
				sb.append("\n\n");
			}
		}
		// Removes one of the two trailing newlines; when every line is blank the result is just
		// "\n" and nothing is removed.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Holds the row's views so binding skips findViewById; HelpToggleListener reads the same
	 * fields.
	 */
	class ViewHolder {
		TextView title;
		TextView content;
		View line;
		ImageView arrow;

		private ViewHolder() {}
	}
}
