package com.obroro.apphost.commons.entity.dto;

/**
 * One call detail record, posted to the CDR server and read back from it. The times are epoch
 * milliseconds; answer is when the call was answered.
 */
public class JCDRDto {

    private String src;
    private String dst;
    private Long dateTime;
    private Long answer;
    private String type;
    private boolean sync;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public Long getAnswer() {
        return answer;
    }

    public void setAnswer(Long answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
