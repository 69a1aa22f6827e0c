/*
 * Serializable holder for four string values, agent_num, course_id, remeber and trade_pwd, each
 * read and written through a plain getter and setter with no checks.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * renaming a field changes it.
 */
public class AuthResult implements Serializable {
   private String agent_num;
   private String course_id;
   private String remeber;
   private String trade_pwd;

public String getAgent_num() { return agent_num;
 }

 public String getCourse_id() { return course_id;
 }

 public String getRemeber() { return remeber;
 }

 public String getTrade_pwd() { return trade_pwd;
 }

 public void setAgent_num(String agent_num) { this.agent_num = agent_num;
 }

 public void setCourse_id(String course_id) { this.course_id = course_id;
 }

 public void setRemeber(String remeber) { this.remeber = remeber;
 }

 public void setTrade_pwd(String trade_pwd) { this.trade_pwd = trade_pwd;
 }
}
