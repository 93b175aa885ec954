/*
 * Exposes thirteen tables of the DBFlow database "ForceLearningNew" through Android's
 * ContentProvider interface. onCreate fills a static UriMatcher that maps each table's path under
 * this provider's authority to an integer code, and query, insert, bulkInsert, update, delete and
 * getType each switch on that code to pick the table. Every branch sends its arguments to the
 * SQLiteDatabase call of the same kind on the table of the same name. Insert and update take their
 * conflict algorithm from the table's DBFlow ModelAdapter. Writes notify the content resolver on
 * the request URI, and query registers that URI on the cursor it returns, so observers of a table
 * URI see later changes. Matching only works after onCreate has run.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.provider;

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

public final class CompulsoryBase_Provider extends BaseContentProvider {

  /**
   * Static, so all instances share one matcher. It returns UriMatcher.NO_MATCH (-1) for any URI
   * not registered in onCreate. Before onCreate runs, every URI maps to -1, so every operation
   * falls to its default branch.
   */
  private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  /**
   * The codes 0 to 12 are distinct and non-negative, so none collides with NO_MATCH (-1). Each
   * code is a case label in getType, query, insert, bulkInsert, delete and update. Adding a table
   * needs a new code, an addURI call and a case in all six switches, or the new URI throws or
   * returns null.
   */
  private static final int StudyStat_CONTENT_URI = 0;
  private static final int CommonTask_CONTENT_URI = 1;
  private static final int RankReportInfo_CONTENT_URI = 2;
  private static final int RecommendsBannerItem_CONTENT_URI = 3;
  private static final int RecommendsBannerItemV2_CONTENT_URI = 4;
  private static final int TaskRank_CONTENT_URI = 5;
  private static final int TaskResource_CONTENT_URI = 6;
  private static final int RankChangeinfo_CONTENT_URI = 7;
  private static final int StudyTaskInfo_CONTENT_URI = 8;
  private static final int TaskResourceV2_CONTENT_URI = 9;
  private static final int TaskDetailInfo_CONTENT_URI = 10;
  private static final int StudyLog_CONTENT_URI = 11;
  private static final int ModuleSetting_CONTENT_URI = 12;

  /**
   * Construction does nothing beyond the superclass constructor. All setup happens in onCreate.
   */
  public CompulsoryBase_Provider() {
    // Boolean.FALSE unboxes to false, so the print statement never executes at runtime.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public boolean onCreate() {
    // Paths must match exactly, segment by segment. A URI for "RecommendsBannerItem" does not
    // match the "RecommendsBannerItemV2" path, and the reverse is also true.
    MATCHER.addURI(getPackageName(), "StudyStat", StudyStat_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "CommonTask", CommonTask_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "RankReportInfo", RankReportInfo_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "RecommendsBannerItem", RecommendsBannerItem_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "RecommendsBannerItemV2", RecommendsBannerItemV2_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "TaskRank", TaskRank_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "TaskResource", TaskResource_CONTENT_URI);
    // The path keeps the lowercase "i" of "RankChangeinfo", so callers must build the URI with
    // that exact spelling.
    MATCHER.addURI(getPackageName(), "RankChangeinfo", RankChangeinfo_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "TaskResourceV2", TaskResourceV2_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "StudyLog", StudyLog_CONTENT_URI);
    MATCHER.addURI(getPackageName(), "ModuleSetting", ModuleSetting_CONTENT_URI);
    // Every path is registered before the superclass initialises. The boolean the superclass
    // returns becomes this provider's result.
    return super.onCreate();
  }

  /**
   * Builds the authority by appending ".compulsorynew_provider" to the host application's package
   * name. It needs getContext() to be non-null, which holds once the provider is attached and
   * onCreate is called.
   */
  public String getPackageName() {
    return getContext().getPackageName() + ".compulsorynew_provider";
  }

  @Override
  public final String getDatabaseName() {
    return "ForceLearningNew";
  }

  @Override
  public final String getType(Uri uri) {
    String type = null;
    switch (MATCHER.match(uri)) {
      case StudyStat_CONTENT_URI:
        type = "vnd.android.cursor.dir/StudyStat";
        break;
      case CommonTask_CONTENT_URI:
        type = "vnd.android.cursor.dir/CommonTask";
        break;
      case RankReportInfo_CONTENT_URI:
        type = "vnd.android.cursor.dir/RankReportInfo";
        break;
      case RecommendsBannerItem_CONTENT_URI:
        type = "vnd.android.cursor.dir/RecommendsBannerItem";
        break;
      case RecommendsBannerItemV2_CONTENT_URI:
        type = "vnd.android.cursor.dir/RecommendsBannerItemV2";
        break;
      case TaskRank_CONTENT_URI:
        type = "vnd.android.cursor.dir/TaskRank";
        break;
      case TaskResource_CONTENT_URI:
        type = "vnd.android.cursor.dir/TaskResource";
        break;
      case RankChangeinfo_CONTENT_URI:
        type = "vnd.android.cursor.dir/RankChangeinfo";
        break;
      case StudyTaskInfo_CONTENT_URI:
        type = "vnd.android.cursor.dir/StudyTaskInfo";
        break;
      case TaskResourceV2_CONTENT_URI:
        type = "vnd.android.cursor.dir/TaskResourceV2";
        break;
      case TaskDetailInfo_CONTENT_URI:
        type = "vnd.android.cursor.dir/TaskDetailInfo";
        break;
      case StudyLog_CONTENT_URI:
        type = "vnd.android.cursor.dir/StudyLog";
        break;
      case ModuleSetting_CONTENT_URI:
        type = "vnd.android.cursor.dir/ModuleSetting";
        break;
      // An unmatched URI throws instead of returning null, so a returned type is never null.
      default:
        throw new IllegalArgumentException("Unknown URI" + uri);
    }
    return type;
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // Stays null when the URI matches no table, because the default branch below does not throw.
    Cursor retCursor = null;
    switch (MATCHER.match(uri)) {
      case StudyStat_CONTENT_URI:
        // The writable database handle is used for reads as well. A null projection returns all
        // columns, and a null selection returns all rows of the table.
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("StudyStat", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case CommonTask_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("CommonTask", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case RankReportInfo_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("RankReportInfo", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case RecommendsBannerItem_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("RecommendsBannerItem", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case RecommendsBannerItemV2_CONTENT_URI:
        // The V2 banner table is queried separately from the RecommendsBannerItem table above. The
        // two never share rows through this provider.
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("RecommendsBannerItemV2", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case TaskRank_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("TaskRank", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case TaskResource_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("TaskResource", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case RankChangeinfo_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("RankChangeinfo", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case StudyTaskInfo_CONTENT_URI:
        // selectionArgs replace "?" placeholders in selection in order. A mismatch between
        // placeholder count and argument count makes SQLite reject the statement.
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("StudyTaskInfo", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case TaskResourceV2_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("TaskResourceV2", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case TaskDetailInfo_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("TaskDetailInfo", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case StudyLog_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("StudyLog", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case ModuleSetting_CONTENT_URI:
        retCursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .query("ModuleSetting", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      // Unlike the other operations, an unknown URI in query returns null to the caller instead of
      // throwing.
      default:
        break;

    }
    if (retCursor != null) {
      // Registers the request URI on the cursor. A later notifyChange on the same URI from insert,
      // update or delete marks the cursor's content as changed for its observers.
      retCursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return retCursor;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    Uri retUri = null;
    switch (MATCHER.match(uri)) {
      case StudyStat_CONTENT_URI:
        // Resolves the model class registered under "StudyStat" in "ForceLearningNew", then
        // fetches its ModelAdapter. ConflictAction.getSQLiteDatabaseAlgorithmInt turns the
        // adapter's insert conflict action into the SQLiteDatabase CONFLICT_* constant.
        ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
        // insertWithOnConflict returns the new row id, or -1 on error. Because nullColumnHack is
        // null, an empty ContentValues cannot be inserted.
        long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        // The change is announced before the result URI is built, and it is sent whatever id came
        // back, including -1.
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned row id is appended as the last path segment. An insert into StudyStat that
        // returns id 42 yields .../StudyStat/42. That URI would not match this provider's matcher
        // if passed back in.
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case CommonTask_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
        // The local modelAdapter and id variables declared in the first case are reused here. A
        // switch body is a single scope, so each later case only assigns them.
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case RankReportInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case RecommendsBannerItem_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case RecommendsBannerItemV2_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
        // The V2 banner table resolves its own model class and conflict action, which can differ
        // from RecommendsBannerItem's.
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RecommendsBannerItemV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case TaskRank_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case TaskResource_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case RankChangeinfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case StudyTaskInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case TaskResourceV2_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskResourceV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case TaskDetailInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case StudyLog_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      case ModuleSetting_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("ModuleSetting", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      default:
        // An unknown URI throws IllegalStateException. getType and delete throw
        // IllegalArgumentException for the same condition, so callers catching one type will miss
        // the other.
        throw new IllegalStateException("Unknown Uri" + uri);
    }
    return retUri;
  }

  @Override
  protected final int bulkInsert(Uri uri, ContentValues values) {
    // The starting value 1 is overwritten on every matched path, and an unmatched URI throws. The
    // initial value is therefore never returned as is.
    int rowIdAffected = 1;
    switch (MATCHER.match(uri)) {
      case StudyStat_CONTENT_URI:
        ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
        long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        // A change notification is sent on every call, including one whose insert failed.
        getContext().getContentResolver().notifyChange(uri, null);
        // Traced: an insert returning id 15 gives 1, and a failure returning -1 gives 0. An id of
        // exactly 0 also counts as 0.
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case CommonTask_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case RankReportInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case RecommendsBannerItem_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case RecommendsBannerItemV2_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RecommendsBannerItemV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case TaskRank_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
        // Same pattern as StudyStat: the model adapter is resolved by table name first, so an
        // unregistered name fails before any SQL is run.
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case TaskResource_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case RankChangeinfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case StudyTaskInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case TaskResourceV2_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskResourceV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case TaskDetailInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case StudyLog_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      case ModuleSetting_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
        id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .insertWithOnConflict("ModuleSetting", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        // This notification is per row. A caller inserting many ModuleSetting rows through
        // repeated calls triggers one notification each.
        getContext().getContentResolver().notifyChange(uri, null);
        rowIdAffected = id > 0 ? 1 : 0;
        break;
      default:
        throw new IllegalStateException("Unknown Uri" + uri);
    }
    return rowIdAffected;
  }

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    switch (MATCHER.match(uri)) {
      case StudyStat_CONTENT_URI:
        // SQLiteDatabase.delete with a null selection removes every row of the table and returns
        // that count.
        long rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("StudyStat", selection, selectionArgs);
        // Observers are notified only when at least one row was removed, so a delete matching
        // nothing stays silent.
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        // The long count is narrowed to int for the ContentProvider contract. Each case returns
        // directly, so no break is needed.
        return (int) rowId;

      case CommonTask_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("CommonTask", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case RankReportInfo_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("RankReportInfo", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case RecommendsBannerItem_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("RecommendsBannerItem", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case RecommendsBannerItemV2_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("RecommendsBannerItemV2", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case TaskRank_CONTENT_URI:
        // Selection and arguments are passed through untouched. The whole filtering logic is the
        // caller's responsibility.
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("TaskRank", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case TaskResource_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("TaskResource", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case RankChangeinfo_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("RankChangeinfo", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case StudyTaskInfo_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("StudyTaskInfo", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case TaskResourceV2_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("TaskResourceV2", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case TaskDetailInfo_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("TaskDetailInfo", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case StudyLog_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("StudyLog", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;

      case ModuleSetting_CONTENT_URI:
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .delete("ModuleSetting", selection, selectionArgs);
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;


      default:
        // Unmatched URIs throw IllegalArgumentException, the same as getType.
        throw new IllegalArgumentException("Unknown URI" + uri);
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    switch (MATCHER.match(uri)) {
      case StudyStat_CONTENT_URI:
        // The conflict algorithm here comes from the adapter's update conflict action, which is
        // configured separately from the insert action used by insert and bulkInsert.
        ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
        // updateWithOnConflict returns the count of rows changed, stored in a long named rowId.
        long rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("StudyStat", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        // As in delete, a notification is sent only when at least one row changed.
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case CommonTask_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("CommonTask", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case RankReportInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("RankReportInfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case RecommendsBannerItem_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("RecommendsBannerItem", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case RecommendsBannerItemV2_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("RecommendsBannerItemV2", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case TaskRank_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("TaskRank", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case TaskResource_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
        // Rows in TaskResource are updated independently of TaskResourceV2. Updating one does not
        // notify observers of the other's URI, because notifyChange uses the request URI.
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("TaskResource", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case RankChangeinfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("RankChangeinfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case StudyTaskInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("StudyTaskInfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case TaskResourceV2_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("TaskResourceV2", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case TaskDetailInfo_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("TaskDetailInfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case StudyLog_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("StudyLog", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      case ModuleSetting_CONTENT_URI:
        modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
        // This table's adapter is resolved on every call, like every other case. Each update
        // repeats both FlowManager lookups.
        rowId = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
            .updateWithOnConflict("ModuleSetting", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowId > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowId;
      default:
        // An unmatched URI throws IllegalStateException, as insert and bulkInsert do.
        throw new IllegalStateException("Unknown Uri" + uri);
    }
  }
}
