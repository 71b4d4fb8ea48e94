/*
 * Wraps a list of answer records under a single data key, so one request submits a whole set of
 * answers. Each record repeats the answerer's details (userCode, regionid, answeruserip) rather
 * than holding them once on the wrapper, so every entry carries its own copy.
 */
package com.elsavel.whtc.model;

import java.util.List;

/**
 * Body of the questionnaire call: one record per answered question.
 */
public class QuestionnaireAnswerInsertReqModel {

    /**
     * Nothing in this bean rejects an empty list or several entries with the same questionid, so
     * the caller decides what is sent.
     */
    public List<QuestionnaireAnswerInsertReq> data;

    public List<QuestionnaireAnswerInsertReq> getData() {
        return data;
    }

    public void setData(List<QuestionnaireAnswerInsertReq> data) {
        this.data = data;
    }

    /**
     * One answer: who answered (userCode, regionid, answeruserip), which questionnaire and
     * question, the option picked and its value.
     */
    public static class QuestionnaireAnswerInsertReq {

        public String userCode;
        public String regionid;
        /**
         * The answerer's IP is plain text that the caller sets. The bean neither checks nor fills
         * it.
         */
        public String answeruserip;
        public String questionnaireid;
        public String questionid;
        public String optionid;
        /**
         * answervalue sits beside optionid, so one record can hold both the id of the chosen
         * option and a value for it.
         */
        public String answervalue;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getRegionid() {
            return regionid;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public String getAnsweruserip() {
            return answeruserip;
        }

        public void setAnsweruserip(String answeruserip) {
            this.answeruserip = answeruserip;
        }

        public String getQuestionnaireid() {
            return questionnaireid;
        }

        public void setQuestionnaireid(String questionnaireid) {
            this.questionnaireid = questionnaireid;
        }

        public String getQuestionid() {
            return questionid;
        }

        public void setQuestionid(String questionid) {
            this.questionid = questionid;
        }

        public String getOptionid() {
            return optionid;
        }

        public void setOptionid(String optionid) {
            this.optionid = optionid;
        }

        public String getAnswervalue() {
            return answervalue;
        }

        public void setAnswervalue(String answervalue) {
            this.answervalue = answervalue;
        }
    }
}
