/*
 * Shows a list of job types passed in through the intent and, when one is tapped, stores it as the
 * chosen type and opens Job. Both type lists and the secondid and secondname extras received here
 * are passed on to Job unchanged, so the next screen gets the same context this one did.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.TypeAdapter;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class JobMoreType extends BasePublish {

	private ListView mJobList;
	private TextView mTitle;
	private String title;
	private Intent intent ;
	
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<TypeInfo> types = null;
	
	private TypeAdapter adapter;
	private WaitProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_more_type_layout);
		
		init();
	}
	
	public void init(){
		mJobList = (ListView) findViewById(R.id.job_list);
		mTitle = (TextView) findViewById(R.id.title);
		intent = getIntent();
		title = intent.getStringExtra("title");
		// The adapter and the click handler both index this list, so the caller must supply the
		// type extra.
		typeInfos = (ArrayList<TypeInfo>) getIntent().getSerializableExtra("type");
		// Not displayed here; it is only passed on to Job.
		types=(ArrayList<TypeInfo>) getIntent().getSerializableExtra("info");
		mTitle.setText(title);
		dialog = new WaitProgressDialog(this);
		adapter = new TypeAdapter(this,typeInfos ,4);
		mJobList.setAdapter(adapter);
		mJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TypeInfo info = typeInfos.get(position);
			    intent = new Intent(JobMoreType.this,Job.class);
                // Saves the tapped type's id and name through StringUtil before Job starts.
                StringUtil.savatype(JobMoreType.this, info.getTypeId(), info.getTypeName());
			    intent2=getIntent();
                // Passes on -1 when the incoming intent has no secondid.
                secondid=intent2.getIntExtra("secondid", -1);
                secondname=intent2.getStringExtra("secondname");
                intent.putExtra("secondid", secondid);
                intent.putExtra("secondname", secondname);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", types);
                bundle.putSerializable("type",typeInfos );
                intent.putExtras(bundle);
			    startActivity(intent);
			}
		});
	}
	Intent intent2;
	int secondid;
	String secondname;
	
	/**
	 * Closes the screen; it takes a View so it can act as a click handler.
	 */
	public void onAction(View v){
		finish();
	}

}
