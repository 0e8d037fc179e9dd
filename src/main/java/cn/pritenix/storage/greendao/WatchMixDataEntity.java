package cn.pritenix.storage.greendao;

/**
 * One row of WATCH_MIX_DATA_ENTITY. A null id marks an entity not yet inserted.
 */
public class WatchMixDataEntity {

    private Long id;

    public WatchMixDataEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
