/*
 * Shows a three-part table header above a vertical list of subject counts. onCreateView inflates
 * the layout, keeps the header TextViews and builds the RecyclerView with its adapter. The public
 * setters then push header text and list data into those views. Because the fields are only
 * assigned in onCreateView, every setter must be called after the view exists, or it throws a
 * NullPointerException.
 */
package com.nd.sdp.parentreport.today.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ent.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.adapter.SubjectCountAdapter;
import com.nd.sdp.parentreport.today.entity.SubjectCountEntity;

import java.util.List;

/**
 * 科目列表
 */

public class SubjectListFragment extends BaseFragment {
	private TextView mTvTabTitleLeft;
	private TextView mTvTabTitleMiddle;
	private TextView mTvTabTitleRight;

	private SubjectCountAdapter mSubjectCountAdapter;

	public SubjectListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	//初始化
	public static SubjectListFragment newInstance() {
		SubjectListFragment fragment = new SubjectListFragment();
		Bundle args = new Bundle();
		// The Bundle is empty; the fragment takes no arguments.
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.report_today_subject_listview, container, false);
		mTvTabTitleLeft = (TextView) view.findViewById(R.id.tv_tab_left);
		mTvTabTitleMiddle = (TextView) view.findViewById(R.id.tv_tab_middle);
		mTvTabTitleRight = (TextView) view.findViewById(R.id.tv_tab_right);
		RecyclerView rvSubject = (RecyclerView) view.findViewById(R.id.rv_subject);
		// LinearLayoutManager lays items out vertically by default, one subject per row.
		rvSubject.setLayoutManager(new LinearLayoutManager(getContext()));
		mSubjectCountAdapter = new SubjectCountAdapter();
		rvSubject.setAdapter(mSubjectCountAdapter);
		return view;
	}

	/**
	 * 设置表格头部
	 *
	 * @param left   左边
	 * @param middle 中间
	 * @param right  右边
	 */
	public void setTabTitle(String left, String middle, String right) {
		// The header views exist only after onCreateView, so calling this earlier throws.
		mTvTabTitleLeft.setText(left);
		mTvTabTitleMiddle.setText(middle);
		mTvTabTitleRight.setText(right);
	}

	public void setRecyclerViewData(List<SubjectCountEntity> data) {
		// List contents are owned by the adapter, and this fragment keeps no copy.
		mSubjectCountAdapter.setData(data);
	}

	public void clearRecyclerViewData() {
		mSubjectCountAdapter.clearData();
	}
}
