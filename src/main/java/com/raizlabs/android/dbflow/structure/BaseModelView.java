package com.raizlabs.android.dbflow.structure;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Description: A {@link Model} that cannot be saved, deleted, updated, or directly inserted.
 *
 * @see NoModificationModel
 */
public abstract class BaseModelView<TModel extends Model>
    extends NoModificationModel {

  /**
   * Transient so the cached adapter is not serialized with the model; it is looked up again on
   * first use.
   */
  private transient ModelViewAdapter<? extends Model, BaseModelView<TModel>> adapter;

  public BaseModelView() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public boolean exists() {
    // Existence is decided by the view adapter, not by this object's own state.
    return getModelViewAdapter().exists(this);
  }

  /**
   * @return The {@link ModelViewAdapter} associated with this {@link BaseModelView}, looked up once and cached.
   */
  @SuppressWarnings("unchecked")
  public ModelViewAdapter<? extends Model, BaseModelView<TModel>> getModelViewAdapter() {
    // Not synchronized, so two threads may both look up the adapter; both get the one registered
    // for this class.
    if (adapter == null) {
      adapter = (ModelViewAdapter<? extends Model, BaseModelView<TModel>>) FlowManager
          .getModelViewAdapter(getClass());
    }
    return adapter;
  }
}
