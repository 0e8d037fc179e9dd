package app.storage;

import android.content.ContentValues;

import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.greendao.AppUserEntityDao;
import cn.pritenix.storage.greendao.DaoSession;

import java.util.List;

/**
 * Sync_status 1 marks a row changed locally and waiting to upload, and markSynced sets it back to
 * 0. Is_delete 1 marks a soft delete.
 */
public class UserEntityStore {

    private static UserEntityStore instance;
    private DaoSession daoSession;
    private AppUserEntityDao userDao;

    public static UserEntityStore getInstance() {
        if (instance == null) instance = new UserEntityStore();
        return instance;
    }

    /**
     * This must run before any other method, because every query goes through userDao.
     */
    public void init(DaoSession session) {
        this.daoSession = session;
        this.userDao = session.getAppUserEntityDao();
    }

    public void insert(AppUserEntity user) {
        userDao.insert(user);
    }

    public void insertAll(List<AppUserEntity> users) {
        // Null or empty lists are skipped, so no empty transaction is opened.
        if (users != null && !users.isEmpty()) {
            userDao.insertInTx(users);
        }
    }

    public void deleteAll() {
        userDao.deleteAll();
    }

    /**
     * deleteAll then insertAll in one transaction: a screen reading the users from another thread meanwhile waits,
     * and never finds the table empty.
     */
    public void replaceAll(List<AppUserEntity> users) {
        daoSession.runInTx(() -> {
            deleteAll();
            insertAll(users);
        });
    }

    public void deleteByUserId(String userId) {
        // Matching rows are removed from the table, but entity objects already loaded stay in the
        // session cache.
        userDao.queryBuilder()
                .where(AppUserEntityDao.Properties.User_id.eq(userId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public List<AppUserEntity> listByAccount(String accountId) {
        return userDao.queryBuilder()
                .where(AppUserEntityDao.Properties.Account_id.eq(accountId))
                .orderDesc(AppUserEntityDao.Properties.User_id)
                .list();
    }

    public AppUserEntity findUser(String accountId, String userId) {
        // The two where calls are ANDed together. When several rows match, the first is returned;
        // when none match, the result is null.
        List<AppUserEntity> list = userDao.queryBuilder()
                .where(AppUserEntityDao.Properties.Account_id.eq(accountId))
                .where(AppUserEntityDao.Properties.User_id.eq(userId))
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<AppUserEntity> listNonDeletedByAccount(String accountId) {
        // In SQL, a NULL Is_delete fails notEq(1), so isNull is needed to keep rows that were
        // never flagged.
        return userDao.queryBuilder()
                .where(AppUserEntityDao.Properties.Account_id.eq(accountId))
                .whereOr(AppUserEntityDao.Properties.Is_delete.notEq(1),
                        AppUserEntityDao.Properties.Is_delete.isNull())
                .orderDesc(AppUserEntityDao.Properties.User_id)
                .list();
    }

    public List<AppUserEntity> listUnsynced(String accountId) {
        // Soft-deleted rows count as unsynced, because the deletion also has to reach the server.
        return userDao.queryBuilder()
                .where(AppUserEntityDao.Properties.Account_id.eq(accountId))
                .whereOr(AppUserEntityDao.Properties.Is_delete.eq(1),
                        AppUserEntityDao.Properties.Sync_status.eq(1))
                .list();
    }

    public void update2(AppUserEntity user) {
        userDao.update(user);
    }

    public void updateProfile(AppUserEntity user) {
        // Only these profile columns change; ids, Is_delete and the image URLs, which
        // updateHeaderImage and updateBackgroundImage below set, are left alone. The header image
        // path carries an avatar picked on the edit screen for the Profile sync to upload.
        ContentValues values = new ContentValues();
        values.put(AppUserEntityDao.Properties.Name.columnName, user.getName());
        values.put(AppUserEntityDao.Properties.Gender.columnName, user.getGender());
        values.put(AppUserEntityDao.Properties.Birthday.columnName, user.getBirthday());
        values.put(AppUserEntityDao.Properties.Height.columnName, user.getHeight());
        values.put(AppUserEntityDao.Properties.Weight.columnName, user.getWeight());
        values.put(AppUserEntityDao.Properties.Athlete.columnName, user.getAthlete());
        values.put(AppUserEntityDao.Properties.Header_img_path.columnName, user.getHeader_img_path());
        values.put(AppUserEntityDao.Properties.Phone_number.columnName, user.getPhone_number());
        values.put(AppUserEntityDao.Properties.Email.columnName, user.getEmail());
        values.put(AppUserEntityDao.Properties.Country.columnName, user.getCountry());
        // Setting the flag here lets listUnsynced pick up the edited profile.
        values.put(AppUserEntityDao.Properties.Sync_status.columnName, 1);
        // This writes straight to the table, so the session's cached entities are cleared and the
        // next query reads the new values.
        userDao.getDatabase().update("APP_USER_ENTITY", values,
                AppUserEntityDao.Properties.User_id.columnName + "=?",
                new String[]{user.getUser_id()});
        daoSession.clear();
    }

    public void updateHeaderImage(String userId, String headerImgUrl) {
        ContentValues values = new ContentValues();
        values.put(AppUserEntityDao.Properties.Header_img_url.columnName, headerImgUrl);
        // The local image path is cleared so it cannot point at a file for the previous URL.
        // Sync_status is not touched.
        values.put(AppUserEntityDao.Properties.Header_img_path.columnName, "");
        userDao.getDatabase().update("APP_USER_ENTITY", values,
                AppUserEntityDao.Properties.User_id.columnName + "=?",
                new String[]{userId});
        daoSession.clear();
    }

    public void updateBackgroundImage(String userId, String backgroundImgUrl) {
        ContentValues values = new ContentValues();
        values.put(AppUserEntityDao.Properties.Background_img_url.columnName, backgroundImgUrl);
        values.put(AppUserEntityDao.Properties.Background_img_path.columnName, "");
        userDao.getDatabase().update("APP_USER_ENTITY", values,
                AppUserEntityDao.Properties.User_id.columnName + "=?",
                new String[]{userId});
        daoSession.clear();
    }

    public void markDeleted(String userId) {
        ContentValues values = new ContentValues();
        // The row stays in the table, and listUnsynced still returns it until it is removed.
        values.put(AppUserEntityDao.Properties.Is_delete.columnName, 1);
        userDao.getDatabase().update("APP_USER_ENTITY", values,
                AppUserEntityDao.Properties.User_id.columnName + "=?",
                new String[]{userId});
        daoSession.clear();
    }

    public void markSynced(String userId) {
        ContentValues values = new ContentValues();
        values.put(AppUserEntityDao.Properties.Sync_status.columnName, 0);
        userDao.getDatabase().update("APP_USER_ENTITY", values,
                AppUserEntityDao.Properties.User_id.columnName + "=?",
                new String[]{userId});
    }
}
