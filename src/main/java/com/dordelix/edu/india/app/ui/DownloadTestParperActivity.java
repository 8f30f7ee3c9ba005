/*
 * Lists the papers the user has downloaded for one consolidation type, fetching again whenever the
 * radio group changes the type or a delete succeeds. Each row either opens the paper in
 * WebViewActivity, with a code that depends on the user's role, or asks ExerciseModel to delete
 * it. Every reply comes back through OnMessageResponse and is told apart by URL.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.pojo.TestPaper;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的试卷：按巩固类型（知识点、单元、期中期末）列出，可做试卷或删除。
 */
public class DownloadTestParperActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.lv_content)
	private ListView lv_content;

	private ExerciseModel mExerciseModel;
	private User currentUser;
	private PaperAdapter mAdapter;
	/** ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_* */
	private int mType = ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_KNOWLEDGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_test_parper);
		ViewUtils.inject(this);
		tv_title.setText(getString(R.string.tip_basic_test_downloaded_paper));
		currentUser = DataUtils.getUser(mContext);
		mAdapter = new PaperAdapter();
		lv_content.setAdapter(mAdapter);
		mExerciseModel = new ExerciseModel(mContext);
		mExerciseModel.addResponseListener(this);
		// The first request uses the default type.
		load();
	}

	private void load() {
		mExerciseModel.getDownloadedPapers(currentUser.getUid(), mType);
	}

	@OnCheckedChange(R.id.rg_paper_type)
	public void onTypeChange(RadioGroup group, int checkedId) {
		// Any checked id other than the unit and term buttons maps to the knowledge type.
		mType = checkedId == R.id.rb_type_unit ? ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_UNIT
				: checkedId == R.id.rb_type_term ? ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_TERMINAL
						: ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_KNOWLEDGE;
		// Each change sends a new request, and the reply replaces the whole list.
		load();
	}

	@OnClick(R.id.tv_back)
	public void onBackClick(View v) {
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.GET_DOWNLOADED_PAPERS)) {
			if (isSuccess) {
				// Replaces the shown list with the reply; an empty reply also shows the no-paper
				// toast.
				mAdapter.setList((List<TestPaper>) json);
				if (mAdapter.getCount() == 0) {
					ToastUtil.show(mContext, getString(R.string.tip_oto_consolidate_has_no_paper));
				}
			} else {
				ToastUtil.show(mContext, getString(R.string.tip_oto_get_paper_list_failure));
			}
		} else if (url.equals(UrlConstant.DELETE_DOWNLOAD_PAPERS)) {
			if (isSuccess) {
				// After a successful delete the whole list is fetched again for the current type,
				// rather than removing the row locally.
				load();
			} else {
				// On failure the list stays unchanged.
				ToastUtil.show(mContext, "删除失败！");
			}
		}
	}

	class PaperAdapter extends BaseAdapter {
		private List<TestPaper> mList = new ArrayList<TestPaper>();

		void setList(List<TestPaper> list) {
			mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public TestPaper getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_examination_download, null);
			}
			final TestPaper paper = mList.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(paper.getName());
			// 孩子做试卷，其他角色预览试卷
			convertView.findViewById(R.id.btn_paper_do).setOnClickListener(new View.OnClickListener() {
				// Rebound on every getView call, so a recycled row acts on the paper it currently
				// shows.
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebViewActivity.class);
					// The literal comes first, so a null rolecode falls through to
					// consolidatepaper instead of throwing.
					intent.putExtra("code", "4".equals(currentUser.getRolecode()) ? "dopaper" : "consolidatepaper");
					intent.putExtra("title", paper.getName());
					intent.putExtra("id", paper.getId());
					startActivity(intent);
				}
			});
			convertView.findViewById(R.id.btn_paper_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reply arrives as DELETE_DOWNLOAD_PAPERS, and a success there reloads the
					// list.
					mExerciseModel.deleteDownloadedPaper(currentUser.getUid(), paper.getId());
				}
			});
			return convertView;
		}
	}
}
