package com.calnozo.sofun.bean;

/**
 * 订单（用户加入的计划或训练）. status is "finish", "cancel" or "timeout" for finished rows;
 * signTime is the next sign-in, times the number of sign-ins so far. Inside MyTask, id is the plan
 * id and name and coach are filled.
 */
public class Task {
    private int id;
    private String name;
    private Coach coach;
    private Plan plan;
    private String status;
    private int times;
    // epoch ms
    private long signTime;
    private String updateTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Coach getCoach() {
        return coach;
    }

    public Plan getPlan() {
        return plan;
    }

    public String getStatus() {
        return status;
    }

    public int getTimes() {
        return times;
    }

    public long getSignTime() {
        return signTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
