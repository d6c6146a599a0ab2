package com.velnenex.calendar.activity.knowledge.model;

/**
 * One read knowledge article, stored in app_common.db through BaseDAO (every number/String field
 * is a column; "id" is the row key given by the database). readId is the article id, so the list
 * can mark the articles already read.
 */
public class KnowledgeReadDo {
    private int id;
    private int readId;
    private long readTime;

    public KnowledgeReadDo() {
    }

    public KnowledgeReadDo(int readId) {
        this.readId = readId;
        this.readTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReadId() {
        return readId;
    }

    public void setReadId(int readId) {
        this.readId = readId;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
