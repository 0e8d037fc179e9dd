/*
 * Plain mutable record of one upload entry for an account, read and written by
 * TraceDataUploadRecordEntityDao, which stores the times as text and the upload flag as an integer
 * column.
 */
package cn.pritenix.storage.greendao;

public class TraceDataUploadRecordEntity {

	private Long id;
	private String accountId;
	private String traceSportId;
	private String createTimeMs;
	private String uploadTimeMs;
	/**
	 * Nullable: the DAO stores true as 1, false as 0 and null as NULL.
	 */
	private Boolean isUpload;

	public TraceDataUploadRecordEntity() {
	}

	public String getAccountId() {
		return accountId;
	}

	public String getCreateTimeMs() {
		return createTimeMs;
	}

	public Long getId() {
		return id;
	}

	public Boolean getIsUpload() {
		return isUpload;
	}

	public String getTraceSportId() {
		return traceSportId;
	}

	public String getUploadTimeMs() {
		return uploadTimeMs;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCreateTimeMs(String createTimeMs) {
		this.createTimeMs = createTimeMs;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsUpload(Boolean isUpload) {
		this.isUpload = isUpload;
	}

	public void setTraceSportId(String traceSportId) {
		this.traceSportId = traceSportId;
	}

	public void setUploadTimeMs(String uploadTimeMs) {
		this.uploadTimeMs = uploadTimeMs;
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public TraceDataUploadRecordEntity(Long id) {
		this.id = id;
	}

	/**
	 * Argument order matches the table's column order, which the DAO's readEntity relies on when
	 * it calls this constructor.
	 */
	public TraceDataUploadRecordEntity(Long id, String accountId,
			String traceSportId, String createTimeMs, String uploadTimeMs,
			Boolean isUpload) {
		this.id = id;
		this.accountId = accountId;
		this.traceSportId = traceSportId;
		this.createTimeMs = createTimeMs;
		this.uploadTimeMs = uploadTimeMs;
		this.isUpload = isUpload;
	}
}
