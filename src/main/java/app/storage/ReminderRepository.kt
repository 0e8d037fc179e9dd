/*
 * Stores and looks up reminder entries in a greenDAO table, filtered by account and optionally by
 * device or by time of day. initialize must be called before any other method, because every
 * operation uses the DAO it sets.
 */
package app.storage

import cn.pritenix.storage.greendao.ReminderEntity
import cn.pritenix.storage.greendao.ReminderEntityDao

object ReminderRepository {
    private lateinit var dao: ReminderEntityDao

    fun initialize(dao: ReminderEntityDao) {
        this.dao = dao
    }

    fun insertReminder(reminder: ReminderEntity) {
        // Plain insert, not insertOrReplace, so an existing primary key makes the insert fail
        // rather than overwrite.
        dao.insert(reminder)
    }

    fun updateReminder(reminder: ReminderEntity): Unit = dao.update(reminder)

    fun deleteById(id: Long) = dao.deleteByKey(id)

    fun deleteReminders(reminders: List<ReminderEntity>) = dao.deleteInTx(reminders)

    /**
     * unique returns null when nothing matches. Because Id is the key, at most one row can match.
     */
    fun queryByAccountAndId(accountId: String, id: Long): ReminderEntity? =
        dao.queryBuilder()
            .where(ReminderEntityDao.Properties.Account_id.eq(accountId))
            .where(ReminderEntityDao.Properties.Id.eq(id))
            .unique()

    fun queryByAccountId(accountId: String): List<ReminderEntity> =
        dao.queryBuilder()
            .where(ReminderEntityDao.Properties.Account_id.eq(accountId))
            .list()

    fun queryByAccountAndDevice(accountId: String, deviceID: String): List<ReminderEntity> =
        dao.queryBuilder()
            .where(ReminderEntityDao.Properties.Account_id.eq(accountId))
            .where(ReminderEntityDao.Properties.Device_id.eq(deviceID))
            .orderAsc(
                ReminderEntityDao.Properties.Hour24,
                ReminderEntityDao.Properties.Minute
            )
            .list()

    fun queryByAccountAndTime(accountId: String, hour24: Int, minute: Int): List<ReminderEntity> =
        dao.queryBuilder()
            .where(ReminderEntityDao.Properties.Account_id.eq(accountId))
            .where(ReminderEntityDao.Properties.Hour24.eq(hour24))
            .where(ReminderEntityDao.Properties.Minute.eq(minute))
            .orderDesc(ReminderEntityDao.Properties.Id).list()
}
