/*
 * Plain data holder for one download: status code, source URL, target path, bytes downloaded, last
 * update time and total size. The DAO saves it and returns lists of it from queries.
 */
package com.rensano.common.download.db;

/**
 * 下载任务
 */
public class DownloadTask {

  /**
   * Status is a bare int code; no meanings for its values are defined in this class.
   */
  private int status;
  private String url;
  private String path;
  private long downloaded;
  private long updateTime;
  private long totalSize;

  public DownloadTask() {
  }

  /**
   * Constructor for a task that has not started yet; downloaded and updateTime stay at zero until
   * they are set.
   */
  public DownloadTask(int status, String url, String path, long totalSize) {
    this.status = status;
    this.url = url;
    this.path = path;
    this.totalSize =totalSize;
  }

  /**
   * Sets all six fields at once, including the progress and time values the shorter constructor
   * leaves at zero.
   */
  public DownloadTask(int status, String url, String path, long downloaded, long updateTime,long totalSize) {
    this.status = status;
    this.url = url;
    this.path = path;
    this.downloaded = downloaded;
    this.updateTime = updateTime;
    this.totalSize = totalSize;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public long getDownloaded() {
    return downloaded;
  }

  public void setDownloaded(long downloaded) {
    this.downloaded = downloaded;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public long getTotalSize() {
    return totalSize;
  }

  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }
}
