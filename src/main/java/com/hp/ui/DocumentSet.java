package com.hp.ui;

import com.hp.helpviewer.desktop.support.PayloadHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Documents opened together: a document and the related documents the user
 * chose in its summary.
 */
public class DocumentSet implements PayloadHolder {
    private final List<Document> documents;
    private Object value;

    public DocumentSet(List documents) {
        this.documents = new ArrayList<>(documents);
    }

    public List<Document> getDocuments() {
        return documents;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String describe() {
        StringBuilder names = new StringBuilder();
        for (Document document : documents) {
            names.append(names.length() == 0 ? "" : ", ").append(document);
        }
        return names.toString();
    }

    @Override
    public String toString() {
        return describe();
    }
}
