/*
 * Plain mutable record holding a url, a name and two int counters.
 */
package cn.dorlerio.icarbox.emchat.domain;

public class ContactRecord{
        public String url;
        public String name;
        public int index;
        public int count;
}
