/*
 * Carries one stored annotation together with the metadata of one of its versions: the version
 * string, the target and top target ids, who created it and when, who last changed it and when,
 * and the reason for the change. The getters are public, but every setter has package access. Only
 * code in this annotation package can fill an instance, and other callers can only read it. It
 * implements Serializable, so every field, the annotation included, must itself be serializable
 * for an instance to be written out that way.
 */
package pl.edu.sybeto.yadda.service2.annotation;

import java.io.Serializable;
import java.util.Date;

/**
 * Class to keep all necessary informations about and annotation
 * 
 */
public class AnnotationData implements Serializable {


    private Annotation annotation;
    
    private String version;
    
    private String targetId;
    
    private String topTargetId;
    
    private Date creationDate; 
    
    private String creatorId; 
    
    private Date lastModificationDate; 
    
    private String lastModificationUser; 
    
    private String changeReason;

    
    
    public Annotation getAnnotation() {
        return annotation;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also changes
     * this record. The same holds for getLastModificationDate.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getTopTargetId() {
        return topTargetId;
    }

    public String getVersion() {
        return version;
    }
    
    public String getChangeReason() {
        return changeReason;
    }

    void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    void setTopTargetId(String topTargetId) {
        this.topTargetId = topTargetId;
    }

    void setVersion(String version) {
        this.version = version;
    }

    public Date getLastModificationDate() {
        return lastModificationDate;
    }

    void setLastModificationDate(Date lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    public String getLastModificationUser() {
        return lastModificationUser;
    }

    void setLastModificationUser(String lastModificationUser) {
        this.lastModificationUser = lastModificationUser;
    }

    public String getTargetId() {
        return targetId;
    }

    void setTargetId(String targetId) {
        this.targetId = targetId;
    }
   
}
