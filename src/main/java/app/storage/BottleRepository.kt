/*
 * Keeps bottle records in a greenDAO table and reads them back by account, device and time. The
 * DAO is set once through initialize, and every other method uses it. Records are soft-deleted by
 * setting is_delete to 1. The "active" queries keep rows where is_delete is not 1 or is NULL.
 * Ranges are checked with inclusive bounds, and results come newest measure_time first.
 */
package app.storage

import android.database.Cursor
import android.text.TextUtils
import cn.pritenix.storage.greendao.BottleEntity
import cn.pritenix.storage.greendao.BottleEntityDao

object BottleRepository {
    /**
     * Set only by initialize. Calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dao: BottleEntityDao

    fun initialize(dao: BottleEntityDao) {
        this.dao = dao
    }

    fun saveBottle(bottleEntity: BottleEntity) {
        // insertOrReplace overwrites an existing row with the same primary key instead of failing
        // on the duplicate.
        dao.insertOrReplace(bottleEntity)
    }

    /**
     * Writes all rows in one transaction, so a failure part way through stores none of them.
     */
    fun saveBottles(entityList: List<BottleEntity>): Unit = dao.insertOrReplaceInTx(entityList)

    fun saveBottleList(list: List<BottleEntity>): Unit = dao.insertOrReplaceInTx(list)

    fun updateBottles(entityList: List<BottleEntity>): Unit = dao.updateInTx(entityList)

    fun deleteBottles(entityList: List<BottleEntity>): Unit = dao.deleteInTx(entityList)

    /**
     * Has no is_delete filter, so soft-deleted records are returned along with active ones.
     */
    fun queryAllByAccountId(accountId: String): List<cn.pritenix.storage.greendao.BottleEntity> =
        dao.queryBuilder()
            .where(BottleEntityDao.Properties.Account_id.eq(accountId))
            .orderDesc(BottleEntityDao.Properties.Measure_time).list()

    private fun queryActiveByDeviceId(deviceId: String): List<cn.pritenix.storage.greendao.BottleEntity> =
        dao.queryBuilder()
            .where(BottleEntityDao.Properties.Device_id.eq(deviceId))
            .whereOr(
                BottleEntityDao.Properties.Is_delete.notEq(1),
                BottleEntityDao.Properties.Is_delete.isNull()
            )
            .orderDesc(BottleEntityDao.Properties.Measure_time).list()

    fun queryActiveByAccountId(accountId: String): List<cn.pritenix.storage.greendao.BottleEntity> =
        dao.queryBuilder()
            .where(BottleEntityDao.Properties.Account_id.eq(accountId))
            .whereOr(
                BottleEntityDao.Properties.Is_delete.notEq(1),
                BottleEntityDao.Properties.Is_delete.isNull()
            )
            .orderDesc(BottleEntityDao.Properties.Measure_time).list()

    /**
     * Two where calls are joined with AND, so only records marked with exactly 1 match.
     */
    fun queryDeletedByAccountId(accountId: String): List<cn.pritenix.storage.greendao.BottleEntity> =
        dao.queryBuilder()
            .where(BottleEntityDao.Properties.Account_id.eq(accountId))
            .where(BottleEntityDao.Properties.Is_delete.eq(1))
            .orderDesc(BottleEntityDao.Properties.Measure_time).list()

    fun queryByDeviceId(deviceId: String): List<cn.pritenix.storage.greendao.BottleEntity>? =
        dao.queryBuilder()
            .where(BottleEntityDao.Properties.Device_id.eq(deviceId))
            .whereOr(
                BottleEntityDao.Properties.Is_delete.notEq(1),
                BottleEntityDao.Properties.Is_delete.isNull()
            )
            .orderDesc(BottleEntityDao.Properties.Measure_time).list()

    fun queryByAccountAndTimeRange(
        accountId: String,
        startTime: String,
        endTime: String
    ): List<BottleEntity>? =
        dao.queryBuilder()
            .where(BottleEntityDao.Properties.Account_id.eq(accountId))
            .where(BottleEntityDao.Properties.Measure_time.ge(startTime))
            .where(BottleEntityDao.Properties.Measure_time.le(endTime))
            .whereOr(
                BottleEntityDao.Properties.Is_delete.notEq(1),
                BottleEntityDao.Properties.Is_delete.isNull()
            )
            .orderDesc(BottleEntityDao.Properties.Measure_time).list()

    /**
     * Sums the quantity of non-deleted records in the time range; "0" when there is nothing to sum.
     */
    fun sumQuantity(accountId: String, startTime: String, endTime: String): String {

        // Hand-written SQL that uses the same active filter as the query methods; ISNULL is
        // SQLite's form of IS NULL.
        val sql = "SELECT SUM(" + BottleEntityDao.Properties.Quantity.columnName +
                ") FROM BOTTLE_ENTITY" +
                " WHERE " + BottleEntityDao.Properties.Account_id.columnName +
                " = ? AND " + BottleEntityDao.Properties.Measure_time.columnName +
                " >= ? AND " + BottleEntityDao.Properties.Measure_time.columnName +
                " <= ? AND (" +
                BottleEntityDao.Properties.Is_delete.columnName + " != 1 OR " +
                BottleEntityDao.Properties.Is_delete.columnName + " ISNULL)"
        var cursor: Cursor? = null
        var result = "0"
        try {
            // Values are passed as bound arguments in the order account, start, end, matching the
            // three placeholders.
            cursor = dao.database.rawQuery(sql, arrayOf(accountId, startTime, endTime))
            var index = 0
            // Only the first row is read, and an aggregate query returns a single row. For
            // example, quantities 200 and 300 give "500".
            while (cursor.moveToNext() && index <= 0) {
                val sum = cursor.getString(0)
                // SUM over no matching rows yields NULL, which getString returns as null, so
                // result stays "0".
                if (!TextUtils.isEmpty(sum)) {
                    result = sum
                }
                index++
            }
        } finally {
            // Closes the cursor even if the query or read throws.
            cursor?.close()
        }
        return result
    }

    fun reassignDeviceId(phoneId: String, phoneDeviceId: String) {

        // Only active records are moved to the new device id. Soft-deleted ones keep phoneId.
        val list = BottleRepository.queryActiveByDeviceId(phoneId)

        if (list.isNullOrEmpty()) {
            return
        }
        for (it in list) {
            it.device_id = phoneDeviceId
        }
        // Writes all edited entities back in one transaction.
        BottleRepository.updateBottles(list)
    }

    fun deleteByDataId(dataId: String) {
        val queryBuilder = dao.queryBuilder()
        queryBuilder.where(BottleEntityDao.Properties.Drink_data_id.eq(dataId))
        val result = queryBuilder.buildDelete()
        // Deletes the matching rows in one statement. Entities already loaded stay attached to the
        // DAO's identity scope.
        result.executeDeleteWithoutDetachingEntities()
    }

    fun markDeleted(entity: BottleEntity?) {
        if (entity == null) {
            return
        }
        // Soft delete: the row stays in the table but no longer appears in the active queries.
        entity.is_delete = 1
        dao.update(entity)
    }

}
