/*
 * Groups three parts of a reputation view: a MasterWorkerEntity, four appraisal scores and a set
 * of count-style totals, each held in its own field and replaced whole through its setter. Neither
 * this class nor its nested beans implement Serializable, so Java object serialization of an
 * instance throws NotSerializableException. Every getter returns the stored reference or number
 * directly, giving null for an unset part and 0 for an unset score.
 */
package com.tm.qiaojiujiang.entity;

public class PublicPraiseEntity {

    private MasterWorkerEntity master_info;
    private AppraiseInfoBean appraise_info;
    private ScoreInfoBean score_info;

    public MasterWorkerEntity getMaster_info() {
        return master_info;
    }

    public void setMaster_info(MasterWorkerEntity master_info) {
        this.master_info = master_info;
    }

    public AppraiseInfoBean getAppraise_info() {
        return appraise_info;
    }

    public void setAppraise_info(AppraiseInfoBean appraise_info) {
        this.appraise_info = appraise_info;
    }

    public ScoreInfoBean getScore_info() {
        return score_info;
    }

    public void setScore_info(ScoreInfoBean score_info) {
        this.score_info = score_info;
    }

    /**
     * Holds praise, review, negative_comment and score_total as separate ints. score_total is
     * stored rather than summed from the other three, so nothing here keeps it equal to their sum.
     */
    public static class ScoreInfoBean {

        private int praise;
        private int review;
        private int negative_comment;
        private int score_total;

        public int getPraise() {
            return praise;
        }

        public int getScore_total() {
            return score_total;
        }

        public void setScore_total(int score_total) {
            this.score_total = score_total;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getReview() {
            return review;
        }

        public void setReview(int review) {
            this.review = review;
        }

        public int getNegative_comment() {
            return negative_comment;
        }

        public void setNegative_comment(int negative_comment) {
            this.negative_comment = negative_comment;
        }
    }

    /**
     * Holds the same four appraise_* scores that OrderDetaileEntity carries, as a standalone bean.
     * Each is stored raw with no range check and reads 0 until set.
     */
    public static class AppraiseInfoBean {

        private int appraise_totality;
        private int appraise_attitude;
        private int appraise_speed;
        private int appraise_quality;

        public int getAppraise_totality() {
            return appraise_totality;
        }

        public void setAppraise_totality(int appraise_totality) {
            this.appraise_totality = appraise_totality;
        }

        public int getAppraise_attitude() {
            return appraise_attitude;
        }

        public void setAppraise_attitude(int appraise_attitude) {
            this.appraise_attitude = appraise_attitude;
        }

        public int getAppraise_speed() {
            return appraise_speed;
        }

        public void setAppraise_speed(int appraise_speed) {
            this.appraise_speed = appraise_speed;
        }

        public int getAppraise_quality() {
            return appraise_quality;
        }

        public void setAppraise_quality(int appraise_quality) {
            this.appraise_quality = appraise_quality;
        }
    }
}
