package com.baidu.mobads.h;

import android.text.TextUtils;

class r implements Runnable {
   final q owner;

   r(q owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         String crashTrace = this.owner.getPreference("key_crash_trace");
         if(!TextUtils.isEmpty(crashTrace)) {
            com.baidu.mobads.c.a.a().a(this.owner.getPreference("key_crash_source"), crashTrace);
            this.owner.d();
         }
      } catch (Exception e) {
         com.baidu.mobads.j.m.a().f().e(e);
      }

   }
}
