/*
 * Maps integer view types to builders and uses them to create and bind RecyclerView view holders.
 * A static registry is filled at class load with seven builders keyed by their view-type
 * constants, and registerTemplate adds or replaces entries. createViewHolderByType looks up the
 * builder for a type and has it inflate a holder; bindViewHolder then passes a model to holders
 * that implement ITempViewHolder.
 */
package com.nd.sdp.android.view.template;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.sdp.android.view.template.view.ITempViewBuilder;
import com.nd.sdp.android.view.template.view.MyMoocExamExerciseViewBuilder;
import com.nd.sdp.android.view.template.view.MyMoocGradecourseViewBuilder;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.view.TempBViewBuilder;
import com.nd.sdp.android.view.template.view.TempCViewBuilder;
import com.nd.sdp.android.view.template.view.TempDViewBuilder;
import com.nd.sdp.android.view.template.view.UnknownViewBuilder;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class ViewTemplate {
    /**
     * Static and shared by every caller; a put with an existing key replaces the earlier builder.
     */
    private static final SparseArray<ITempViewBuilder> sTemplateViewBuilders = new SparseArray<>();

    static {
        // Even the unknown-type builder is only reached through its own key, never as a fallback.
        sTemplateViewBuilders.put(UnknownViewBuilder.VIEW_TYPE_UNKNOWN, new UnknownViewBuilder());
        sTemplateViewBuilders.put(TempAViewBuilder.VIEW_TYPE_TEMP_A, new TempAViewBuilder());
        sTemplateViewBuilders.put(TempBViewBuilder.VIEW_TYPE_TEMP_B, new TempBViewBuilder());
        sTemplateViewBuilders.put(TempCViewBuilder.VIEW_TYPE_TEMP_C, new TempCViewBuilder());
        sTemplateViewBuilders.put(TempDViewBuilder.VIEW_TYPE_TEMP_D, new TempDViewBuilder());

        sTemplateViewBuilders.put(MyMoocExamExerciseViewBuilder.VIEW_TYPE_MY_MOOC_EXAM_EXERCISE, new MyMoocExamExerciseViewBuilder());
        sTemplateViewBuilders.put(MyMoocGradecourseViewBuilder.VIEW_TYPE_MY_MOOC_GRADER_COURSE, new MyMoocGradecourseViewBuilder());
    }

    public ViewTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册模版
     */
    public static void registerTemplate(@NonNull int type, @NonNull ITempViewBuilder tempViewBuilder) {
        // Reusing a built-in type key, such as the one for template A, replaces that built-in
        // builder for all later lookups.
        sTemplateViewBuilders.put(type, tempViewBuilder);
    }

    /**
     * 根据类型生成ViewHolder
     */
    public static RecyclerView.ViewHolder createViewHolderByType(ViewGroup parent, int viewType) {
        ITempViewBuilder tempViewBuilder = sTemplateViewBuilders.get(viewType);
        // An unregistered type yields null rather than the unknown-type holder.
        return tempViewBuilder != null ?
                tempViewBuilder.buildViewHolder(LayoutInflater.from(parent.getContext()), parent)
                : null;
    }

    /**
     * 绑定ViewHolder
     */
    public static void bindViewHolder(RecyclerView.ViewHolder holder, TempViewModel model) {
        // Holders that do not implement ITempViewHolder are left unbound, with no error.
        if (holder instanceof ITempViewHolder) {
            ((ITempViewHolder) holder).populateView(model);
        }
    }
}
