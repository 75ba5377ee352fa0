/*
 * Server domain and relative script paths; ApiKit.getUrl prefixes such paths with DOMAIN.
 */
package com.wg.myhome.kit;

public interface ConfigKit {
    /**
     * 域名
     */
    String DOMAIN = "http://www.lockvendor.example";
    /**
     * 安全中心公司列表
     */
    String ComInfoPath = "com.php";
    /**
     * 查询安全中心详情
     */
    String DevInfoPath = "qix.php";
    /**
     * 查询列表
     */
    String QueryInfoPath = "query.php";
}
