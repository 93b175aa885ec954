/*
 * Carries the detail screen's inputs: the loaded wrong questions, the starting index, the
 * component string, the overall total and the question config. Outside code fills an instance only
 * through Builder.build, which creates an empty config and copies the builder's five fields into
 * it; the class itself exposes only getters. It is Serializable so the fragment can store it in
 * its arguments bundle.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 错题详情容器配置类
 */
public class WqDetailContainerConfig implements Serializable {

    private List<WrongQuestion> wrongQuestions;
    /**
     * Position in wrongQuestions of the question shown first.
     */
    private int currentIndex;
    private String component;
    private WrongQuestionConfig wrongQuestionConfig;
    /**
     * Overall number of wrong questions, which can be larger than wrongQuestions.size(); the
     * fragment stops asking for more once its page count reaches this value.
     */
    private int total;

    public WqDetailContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public List<WrongQuestion> getWrongQuestions() {
        return wrongQuestions;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getComponent() {
        return component;
    }

    public WrongQuestionConfig getWrongQuestionConfig() {
        return wrongQuestionConfig;
    }

    /**
     * Unset fields stay at their Java defaults, 0 for the ints and null for the references, and
     * are copied as such.
     */
    public static class Builder {
        private List<WrongQuestion> wrongQuestions;
        private int currentIndex;
        private String component;
        private WrongQuestionConfig wrongQuestionConfig;
        private int total;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each call returns a new instance, so setters called after build do not change configs
         * already built.
         */
        public WqDetailContainerConfig build() {
            WqDetailContainerConfig wqDetailContainerConfig = new WqDetailContainerConfig();
            applyConfig(wqDetailContainerConfig);
            return wqDetailContainerConfig;
        }

        /**
         * Assigns references directly, so the built config shares the same list and
         * WrongQuestionConfig objects that were handed to the builder.
         */
        private void applyConfig(WqDetailContainerConfig wqDetailContainerConfig) {
            wqDetailContainerConfig.wrongQuestions = wrongQuestions;
            wqDetailContainerConfig.currentIndex = currentIndex;
            wqDetailContainerConfig.total = total;
            wqDetailContainerConfig.component = component;
            wqDetailContainerConfig.wrongQuestionConfig = wrongQuestionConfig;
        }

        public Builder setWrongQuestions(List<WrongQuestion> wrongQuestions) {
            this.wrongQuestions = wrongQuestions;
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public Builder setComponent(String component) {
            this.component = component;
            return this;
        }

        public Builder setTotal(int total) {
            this.total = total;
            return this;
        }

        public Builder setWrongQuestionConfig(WrongQuestionConfig wrongQuestionConfig) {
            this.wrongQuestionConfig = wrongQuestionConfig;
            return this;
        }

    }
}
