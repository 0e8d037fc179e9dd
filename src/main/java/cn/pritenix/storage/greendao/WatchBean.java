package cn.pritenix.storage.greendao;

/**
 * One row of WATCH_BEAN. A null id marks an entity not yet inserted.
 */
public class WatchBean {

    private Long id;
    private String uuid;

    public WatchBean() {
    }

    public WatchBean(Long id, String uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
