/*
 * Carries the outcome of one URL test: the URL tested, an optional tag-and-content log entry, a
 * generic object and two free int fields. String getters in both classes turn unset fields into
 * empty strings, while getLog and getObj can return null.
 */
package com.dorsanix.cloudoffices.printerlib.online.inspector;

public class TestResult {
    /**
     * Static nested class, so a log entry can be created without a TestResult instance, unlike
     * Body's inner classes.
     */
    public static class TestLog {
        private String tag;
        private String content;

        public String getTag() {
            return tag == null ? "" : tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    private String testUrl;
    private TestLog log;
    private Object obj;
    private int arg1;
    private int arg2;

    public String getTestUrl() {
        return testUrl == null ? "" : testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public TestLog getLog() {
        return log;
    }

    public void setLog(TestLog log) {
        this.log = log;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }
}
