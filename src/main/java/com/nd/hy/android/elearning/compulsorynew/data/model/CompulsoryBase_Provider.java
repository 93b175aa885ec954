/*
 * Serves thirteen tables of the DBFlow database named ForceLearningNew through an Android
 * ContentProvider, one content URI per table under a single authority. A static UriMatcher turns
 * the URI path, which is exactly a table name, into an int code. Each of the six switching methods
 * picks the table by that code and runs its SQL call on FlowManager's writable database. Inserts
 * and updates take their SQLite conflict algorithm from the table's DBFlow ModelAdapter. Writes
 * announce changes on the request URI and query cursors watch that same URI, so observers refresh
 * after writes made through this provider.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adding a table takes four edits: a new code constant, an addURI entry, and a case in each of
 * getType, query, insert, bulkInsert, delete and update. The table name must be spelled the same
 * in all of them, because every switch repeats the string literal instead of sharing one constant.
 */
public final class CompulsoryBase_Provider extends BaseContentProvider {


	/**
	 * One matcher is shared by all requests. For any URI not registered in the static block, match
	 * returns NO_MATCH (-1), which falls into the default branch of each switch.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher
			.NO_MATCH);
	/**
	 * A URI can only match when its authority equals this string. A table is addressed with the
	 * content scheme, this authority and the table name as the single path segment.
	 */
	private static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";

	/**
	 * Match codes, one per table, from 0 through 12. They only need to be distinct, because they
	 * are compared inside the switches and never stored or exposed.
	 */
	private static final int StudyTaskInfo_CONTENT_URI = 0;
	private static final int StudyStat_CONTENT_URI = 1;
	private static final int RecommendsBannerItem_CONTENT_URI = 2;
	private static final int TaskDetailInfo_CONTENT_URI = 3;
	private static final int StudyLog_CONTENT_URI = 4;
	private static final int CommonTask_CONTENT_URI = 5;
	private static final int TaskResourceV2_CONTENT_URI = 6;
	private static final int RankChangeinfo_CONTENT_URI = 7;
	private static final int TaskRank_CONTENT_URI = 8;
	private static final int TaskResource_CONTENT_URI = 9;
	private static final int RecommendsBannerItemV2_CONTENT_URI = 10;
	private static final int RankReportInfo_CONTENT_URI = 11;
	private static final int ModuleSetting_CONTENT_URI = 12;

	static {
		// Each pattern is one literal segment with no '#' or '*' wildcard. A URI with an extra
		// segment, such as an appended row id, therefore matches nothing: a path of TaskRank gives
		// code 8, while TaskRank/5 gives NO_MATCH.
		MATCHER.addURI(AUTHORITY, "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "StudyStat", StudyStat_CONTENT_URI);
		// UriMatcher compares whole segments, so RecommendsBannerItem never captures
		// RecommendsBannerItemV2 and the two need separate entries. The same holds for
		// TaskResource and TaskResourceV2.
		MATCHER.addURI(AUTHORITY, "RecommendsBannerItem", RecommendsBannerItem_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "StudyLog", StudyLog_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "CommonTask", CommonTask_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "TaskResourceV2", TaskResourceV2_CONTENT_URI);
		// Segment comparison is case-sensitive, so callers must write RankChangeinfo with a
		// lower-case i, exactly as registered here.
		MATCHER.addURI(AUTHORITY, "RankChangeinfo", RankChangeinfo_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "TaskRank", TaskRank_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "TaskResource", TaskResource_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "RecommendsBannerItemV2", RecommendsBannerItemV2_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "RankReportInfo", RankReportInfo_CONTENT_URI);
		MATCHER.addURI(AUTHORITY, "ModuleSetting", ModuleSetting_CONTENT_URI);
	}

	/**
	 * A public no-argument constructor is required because the platform creates declared providers
	 * by reflection.
	 */
	public CompulsoryBase_Provider() {
		// Never runs; only keeps a reference to the hotfix Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * This must equal the literal passed to FlowManager.getDatabase and getTableClassForName
	 * throughout this class. Those calls repeat the string rather than calling this method, so
	 * renaming the database means changing every occurrence.
	 */
	@Override
	public final String getDatabaseName() {
		return "ForceLearningNew";
	}

	/**
	 * Every table maps to a vnd.android.cursor.dir type, the multi-row kind, because no single-row
	 * URI pattern is registered. For example, a StudyLog URI yields
	 * vnd.android.cursor.dir/StudyLog.
	 */
	@Override
	public final String getType(Uri uri) {
		String type = null;
		switch (MATCHER.match(uri)) {
			case StudyTaskInfo_CONTENT_URI:
				type = "vnd.android.cursor.dir/StudyTaskInfo";
				break;
			case StudyStat_CONTENT_URI:
				type = "vnd.android.cursor.dir/StudyStat";
				break;
			case RecommendsBannerItem_CONTENT_URI:
				type = "vnd.android.cursor.dir/RecommendsBannerItem";
				break;
			case TaskDetailInfo_CONTENT_URI:
				type = "vnd.android.cursor.dir/TaskDetailInfo";
				break;
			case StudyLog_CONTENT_URI:
				type = "vnd.android.cursor.dir/StudyLog";
				break;
			case CommonTask_CONTENT_URI:
				type = "vnd.android.cursor.dir/CommonTask";
				break;
			case TaskResourceV2_CONTENT_URI:
				type = "vnd.android.cursor.dir/TaskResourceV2";
				break;
			case RankChangeinfo_CONTENT_URI:
				type = "vnd.android.cursor.dir/RankChangeinfo";
				break;
			case TaskRank_CONTENT_URI:
				type = "vnd.android.cursor.dir/TaskRank";
				break;
			case TaskResource_CONTENT_URI:
				type = "vnd.android.cursor.dir/TaskResource";
				break;
			case RecommendsBannerItemV2_CONTENT_URI:
				type = "vnd.android.cursor.dir/RecommendsBannerItemV2";
				break;
			case RankReportInfo_CONTENT_URI:
				type = "vnd.android.cursor.dir/RankReportInfo";
				break;
			case ModuleSetting_CONTENT_URI:
				type = "vnd.android.cursor.dir/ModuleSetting";
				break;
			// An unregistered URI throws IllegalArgumentException. The initial null of type is
			// therefore never returned, since every matching case assigns a string.
			default:
				throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return type;
	}


	/**
	 * Projection, selection, selectionArgs and sortOrder go straight to SQLiteDatabase.query, with
	 * null GROUP BY and HAVING. Callers narrow rows only through selection, and a null selection
	 * returns every row of the table.
	 */
	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[]
			selectionArgs, String sortOrder) {

		// The cursor stays null when the URI does not match. The default branch then returns that
		// null instead of throwing, unlike the other request methods.
		Cursor cursor = null;
		switch (MATCHER.match(uri)) {
			// The table string here must match the path registered for StudyTaskInfo_CONTENT_URI.
			// The code only selects the branch, and this literal decides which table is read.
			case StudyTaskInfo_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("StudyTaskInfo", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case StudyStat_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("StudyStat", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case RecommendsBannerItem_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("RecommendsBannerItem", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case TaskDetailInfo_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("TaskDetailInfo", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			// Each case differs only in the table literal. A copied case with the wrong string
			// would silently read another table, because nothing checks the literal against the
			// matched code.
			case StudyLog_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("StudyLog", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case CommonTask_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("CommonTask", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case TaskResourceV2_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("TaskResourceV2", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case RankChangeinfo_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("RankChangeinfo", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			// TaskRank rows are read with the caller's sortOrder. A null sortOrder leaves the row
			// order to SQLite.
			case TaskRank_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("TaskRank", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case TaskResource_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("TaskResource", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case RecommendsBannerItemV2_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("RecommendsBannerItemV2", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			case RankReportInfo_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("RankReportInfo", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			// ModuleSetting is the last registered code (12). Any code beyond it falls through to
			// the default branch.
			case ModuleSetting_CONTENT_URI:
				cursor = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase().query("ModuleSetting", projection,
						selection, selectionArgs, null, null, sortOrder);
				break;

			default:
				break;
		}
		// The null check keeps the default path from dereferencing a missing cursor. Only matched
		// queries get a notification URI.
		if (cursor != null) {
			// Tying the cursor to the request URI means notifyChange on that URI, from insert,
			// bulkInsert, update or delete, marks the cursor as changed for its observers, such as
			// loaders.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	/**
	 * Inserts one row into the matched table and returns the request URI with SQLite's returned id
	 * appended. The conflict algorithm comes from the table's ModelAdapter, so a key clash is
	 * resolved as that model declares rather than by SQLite's default abort.
	 */
	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		Uri _Uri = null;
		switch (MATCHER.match(uri)) {
			case StudyTaskInfo_CONTENT_URI:
				// getTableClassForName finds the model class registered in ForceLearningNew under
				// this table name, and getModelAdapter returns that class's generated adapter. The
				// raw ModelAdapter cast only satisfies the generic type of the local variable.
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyTaskInfo> studyTaskInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
				// getSQLiteDatabaseAlgorithmInt turns DBFlow's ConflictAction into the
				// SQLiteDatabase CONFLICT_ constant that insertWithOnConflict expects. The call
				// returns the new rowid, or -1 when no row was inserted.
				long id = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("StudyTaskInfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(studyTaskInfoAdapter
						.getInsertOnConflictAction()));
				// The notification uses the table URI, not the id-suffixed one, so cursors
				// registered by query on that table URI are the ones told of the change.
				getContext().getContentResolver().notifyChange(uri, null);
				// For example, a StudyTaskInfo URI and a returned id of 42 give that URI with /42
				// appended. An id of -1 is appended unchanged. The resulting URI has two segments
				// and matches no registered pattern, so it cannot be passed back to this provider.
				_Uri = ContentUris.withAppendedId(uri, id);
				break;

			case StudyStat_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyStat> studyStatAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
				long id1 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("StudyStat", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(studyStatAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id1);
				break;

			// Same sequence as the StudyTaskInfo case, but with the RecommendsBannerItem adapter
			// and table. The adapter lookup and the insert must name the same table, or the
			// conflict action of one table would be applied to another.
			case RecommendsBannerItem_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RecommendsBannerItem> recommendsBannerItemAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
				long id2 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RecommendsBannerItem", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt
						(recommendsBannerItemAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id2);
				break;

			case TaskDetailInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskDetailInfo> taskDetailInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
				long id3 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskDetailInfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskDetailInfoAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id3);
				break;

			case StudyLog_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyLog> studyLogAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
				long id4 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("StudyLog", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(studyLogAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id4);
				break;

			// The CommonTask conflict policy is read from its adapter on every insert, not cached,
			// so the adapter lookup runs once per request.
			case CommonTask_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.CommonTask> commonTaskAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
				long id5 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("CommonTask", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(commonTaskAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id5);
				break;

			case TaskResourceV2_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskResourceV2> taskResourceV2Adapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
				long id6 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskResourceV2", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResourceV2Adapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id6);
				break;

			// The lower-case i in RankChangeinfo must appear identically in the lookup, the insert
			// and the registered path.
			case RankChangeinfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RankChangeinfo> rankChangeinfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
				long id7 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RankChangeinfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(rankChangeinfoAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id7);
				break;

			case TaskRank_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskRank> taskRankAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
				long id8 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskRank", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskRankAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id8);
				break;

			case TaskResource_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskResource> taskResourceAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
				long id9 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskResource", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResourceAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id9);
				break;

			// The longer V2 names are separate literals in all three places. Dropping the V2
			// suffix in any one of them would make the adapter and the target table differ.
			case RecommendsBannerItemV2_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RecommendsBannerItemV2> recommendsBannerItemV2Adapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2")
				);
				long id10 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RecommendsBannerItemV2", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt
						(recommendsBannerItemV2Adapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id10);
				break;

			case RankReportInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RankReportInfo> rankReportInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
				long id11 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RankReportInfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(rankReportInfoAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id11);
				break;

			// ModuleSetting is handled like every other table here. No case adds defaults or
			// validation to the values before they reach SQLite.
			case ModuleSetting_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.ModuleSetting> moduleSettingAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
				long id12 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("ModuleSetting", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(moduleSettingAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				_Uri = ContentUris.withAppendedId(uri, id12);
				break;

			// An unknown URI throws IllegalStateException here, as in bulkInsert and update.
			// getType and delete throw IllegalArgumentException instead.
			default:
		    throw new IllegalStateException("Unknown Uri" + uri);
		}
		return _Uri;
	}

	/**
	 * Handles a single ContentValues per call and reports whether it went in. It repeats the
	 * adapter lookup and conflict handling of insert, but returns a 1-or-0 flag instead of a URI,
	 * so summing the flags over several rows counts the inserted rows.
	 */
	@Override
	protected final int bulkInsert(Uri uri, ContentValues values) {
		int result = 1;
		switch (MATCHER.match(uri)) {
			case StudyTaskInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyTaskInfo> studyTaskInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
				long id1 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("StudyTaskInfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(studyTaskInfoAdapter
						.getInsertOnConflictAction()));
				// notifyChange runs after every insert attempt, whatever id came back. Only the
				// returned flag reflects whether a row was written.
				getContext().getContentResolver().notifyChange(uri, null);
				// A positive rowid maps to 1, and the -1 failure value or 0 maps to 0. For
				// example, id 7 gives 1 and id -1 gives 0.
				result = id1 > 0? 1: 0;
				break;

			case StudyStat_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyStat> studyStatAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
				long id2 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("StudyStat", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(studyStatAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id2 > 0? 1: 0;
				break;

			// RecommendsBannerItem uses its own adapter's insert conflict action, so an ignored
			// duplicate yields -1 from SQLite and a flag of 0.
			case RecommendsBannerItem_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RecommendsBannerItem> recommendsBannerItemAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
				long id3 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RecommendsBannerItem", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt
						(recommendsBannerItemAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id3 > 0? 1: 0;
				break;

			case TaskDetailInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskDetailInfo> taskDetailInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
				long id4 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskDetailInfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskDetailInfoAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id4 > 0? 1: 0;
				break;

			case StudyLog_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyLog> studyLogAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
				long id5 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("StudyLog", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(studyLogAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id5 > 0? 1: 0;
				break;

			case CommonTask_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.CommonTask> commonTaskAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
				long id6 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("CommonTask", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(commonTaskAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id6 > 0? 1: 0;
				break;

			// TaskResourceV2 and TaskResource have separate adapters and tables. Their conflict
			// actions are looked up independently even though the names share a prefix.
			case TaskResourceV2_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskResourceV2> taskResourceV2Adapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
				long id7 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskResourceV2", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResourceV2Adapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id7 > 0? 1: 0;
				break;

			case RankChangeinfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RankChangeinfo> rankChangeinfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
				long id8 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RankChangeinfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(rankChangeinfoAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id8 > 0? 1: 0;
				break;

			case TaskRank_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskRank> taskRankAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
				long id9 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskRank", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskRankAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id9 > 0? 1: 0;
				break;

			// The flag logic is identical for each table. Only the table literal and adapter
			// change between cases.
			case TaskResource_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskResource> taskResourceAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
				long id10 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("TaskResource", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResourceAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id10 > 0? 1: 0;
				break;

			case RecommendsBannerItemV2_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RecommendsBannerItemV2> recommendsBannerItemV2Adapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2")
				);
				long id11 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RecommendsBannerItemV2", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt
						(recommendsBannerItemV2Adapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id11 > 0? 1: 0;
				break;

			case RankReportInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RankReportInfo> rankReportInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
				long id12 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("RankReportInfo", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(rankReportInfoAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id12 > 0? 1: 0;
				break;

			// As in insert, the table literal in the adapter lookup and in insertWithOnConflict
			// must stay identical.
			case ModuleSetting_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.ModuleSetting> moduleSettingAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
				long id13 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.insertWithOnConflict("ModuleSetting", null, values,
								ConflictAction.getSQLiteDatabaseAlgorithmInt(moduleSettingAdapter
						.getInsertOnConflictAction()));
				getContext().getContentResolver().notifyChange(uri, null);
				result = id13 > 0? 1: 0;
				break;

			default:
			// Throwing ends the call, so no unmatched URI reaches the return statement.
			throw new IllegalStateException("Unknown Uri"+uri);
		}
		return result;

	}


	/**
	 * Deletes the rows of the matched table that satisfy selection and selectionArgs, and returns
	 * how many were removed. Under SQLiteDatabase rules, a null selection removes every row of
	 * that table.
	 */
	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		int delete = 0;

		switch (MATCHER.match(uri)) {
			case StudyTaskInfo_CONTENT_URI:
				// SQLiteDatabase.delete returns the number of deleted rows. The local holds that
				// count, not a row id.
				long id1 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("StudyTaskInfo",
								selection, selectionArgs);
				// Observers are told only when at least one row went away. A delete matching
				// nothing, count 0, leaves watching cursors untouched.
				if (id1 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				// The int-to-long widening is undone by this cast, so the count returned to the
				// caller is exactly what SQLite reported.
				delete = (int)id1;
				break;

			case StudyStat_CONTENT_URI:
				long id2 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("StudyStat",
								selection, selectionArgs);
				if (id2 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id2;
				break;

			case RecommendsBannerItem_CONTENT_URI:
				long id3 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("RecommendsBannerItem",
								selection, selectionArgs);
				if (id3 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id3;
				break;

			case TaskDetailInfo_CONTENT_URI:
				long id4 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("TaskDetailInfo",
								selection, selectionArgs);
				if (id4 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id4;
				break;

			case StudyLog_CONTENT_URI:
				long id5 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("StudyLog",
								selection, selectionArgs);
				if (id5 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id5;
				break;

			case CommonTask_CONTENT_URI:
				long id6 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("CommonTask",
								selection, selectionArgs);
				if (id6 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id6;
				break;

			case TaskResourceV2_CONTENT_URI:
				long id7 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("TaskResourceV2",
								selection, selectionArgs);
				if (id7 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id7;
				break;

			// RankChangeinfo is deleted from the same ForceLearningNew database as every other
			// table. There is no per-table database here.
			case RankChangeinfo_CONTENT_URI:
				long id8 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("RankChangeinfo",
								selection, selectionArgs);
				if (id8 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id8;
				break;

			case TaskRank_CONTENT_URI:
				long id9 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("TaskRank",
								selection, selectionArgs);
				if (id9 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id9;
				break;

			case TaskResource_CONTENT_URI:
				long id10 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("TaskResource",
								selection, selectionArgs);
				if (id10 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id10;
				break;

			case RecommendsBannerItemV2_CONTENT_URI:
				long id11 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("RecommendsBannerItemV2",
								selection, selectionArgs);
				if (id11 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id11;
				break;

			case RankReportInfo_CONTENT_URI:
				long id12 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("RankReportInfo",
								selection, selectionArgs);
				if (id12 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id12;
				break;

			// The same notify-only-on-change rule applies to ModuleSetting. Three rows deleted
			// notify once and return 3.
			case ModuleSetting_CONTENT_URI:
				long id13 = FlowManager.getDatabase("ForceLearningNew")
							.getWritableDatabase()
							.delete("ModuleSetting",
								selection, selectionArgs);
				if (id13 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				delete = (int)id13;
				break;

			default:
				// Unknown URIs throw IllegalArgumentException, matching getType rather than insert
				// and update.
				throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return delete ;
	}


	/**
	 * Writes values into the rows matched by selection, using the adapter's update conflict
	 * action, which is separate from the insert one read in insert. Returns the number of changed
	 * rows. This override is not final, unlike the others in this class.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int update = 0;
		switch (MATCHER.match(uri)) {
			case StudyTaskInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyTaskInfo> studyTaskInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
				// updateWithOnConflict returns the affected-row count. With a null selection,
				// every row of the table receives the values.
				long id1 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("StudyTaskInfo", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(studyTaskInfoAdapter.getUpdateOnConflictAction()));
				// As in delete, no notification goes out when zero rows changed, such as when the
				// selection matches no row.
				if (id1 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				// The returned count is what the caller uses to tell whether the update hit
				// anything. A value of 0 means no row matched or none was changed.
				update = (int)id1;
				break;

			case StudyStat_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyStat> studyStatAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
				long id2 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("StudyStat", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(studyStatAdapter.getUpdateOnConflictAction()));
				if (id2 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id2;
				break;

			case RecommendsBannerItem_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RecommendsBannerItem> recommendsBannerItemAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
				long id3 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("RecommendsBannerItem", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(recommendsBannerItemAdapter.getUpdateOnConflictAction()));
				if (id3 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id3;
				break;

			// TaskDetailInfo takes its update conflict action from its own adapter. A unique-key
			// clash during the update is resolved as that model declares.
			case TaskDetailInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskDetailInfo> taskDetailInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
				long id4 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("TaskDetailInfo", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(taskDetailInfoAdapter.getUpdateOnConflictAction()));
				if (id4 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id4;
				break;

			case StudyLog_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.StudyLog> studyLogAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
				long id5 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("StudyLog", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(studyLogAdapter.getUpdateOnConflictAction()));
				if (id5 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id5;
				break;

			case CommonTask_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.CommonTask> commonTaskAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
				long id6 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("CommonTask", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(commonTaskAdapter.getUpdateOnConflictAction()));
				if (id6 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id6;
				break;

			case TaskResourceV2_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskResourceV2> taskResourceV2Adapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
				long id7 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("TaskResourceV2", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(taskResourceV2Adapter.getUpdateOnConflictAction()));
				if (id7 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id7;
				break;

			// The RankChangeinfo spelling must match the registered path and the table name used
			// here.
			case RankChangeinfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RankChangeinfo> rankChangeinfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
				long id8 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("RankChangeinfo", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(rankChangeinfoAdapter.getUpdateOnConflictAction()));
				if (id8 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id8;
				break;

			case TaskRank_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskRank> taskRankAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
				long id9 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("TaskRank", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(taskRankAdapter.getUpdateOnConflictAction()));
				if (id9 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id9;
				break;

			case TaskResource_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.TaskResource> taskResourceAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
				long id10 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("TaskResource", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(taskResourceAdapter.getUpdateOnConflictAction()));
				if (id10 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id10;
				break;

			// The V2 table name appears in both the adapter lookup and the update call. Both must
			// carry the suffix so the conflict action and the target table agree.
			case RecommendsBannerItemV2_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RecommendsBannerItemV2> recommendsBannerItemV2Adapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2")
				);
				long id11 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("RecommendsBannerItemV2", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(recommendsBannerItemV2Adapter.getUpdateOnConflictAction()));
				if (id11 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id11;
				break;

			case RankReportInfo_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.RankReportInfo> rankReportInfoAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
				long id12 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("RankReportInfo", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(rankReportInfoAdapter.getUpdateOnConflictAction()));
				if (id12 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id12;
				break;

			// ModuleSetting updates follow the same steps: lookup, update with the adapter's
			// conflict action, notify only on change, then return the count.
			case ModuleSetting_CONTENT_URI:
				ModelAdapter<com.nd.hy.android.elearning.compulsorynew.data
						.model.ModuleSetting> moduleSettingAdapter =
						(ModelAdapter)FlowManager.getModelAdapter
						(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
				long id13 = FlowManager.getDatabase("ForceLearningNew").
						getWritableDatabase()
						.updateWithOnConflict("ModuleSetting", values,
						selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt
								(moduleSettingAdapter.getUpdateOnConflictAction()));
				if (id13 > 0 )
				{
					getContext().getContentResolver().notifyChange(uri, null);
				}
				update = (int)id13;
				break;

			default:
			// An unregistered URI throws IllegalStateException before any database access, so no
			// write happens for it.
			throw new IllegalStateException("Unknown Uri"+uri);
		}
		return update ;
	}


}
