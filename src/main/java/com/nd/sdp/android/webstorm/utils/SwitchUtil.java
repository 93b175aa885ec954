/*
 * Maps an int through a single switch: values that match a case label are incremented once and all
 * other values come back as given. The class keeps no state, so one instance can serve any number
 * of calls in any order.
 */
package com.nd.sdp.android.webstorm.utils;

import com.nd.sdp.imapp.fix.Hack;

public class SwitchUtil {

	public SwitchUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 对 1 到 352 的值加一，其他值原样返回
	 */
	public int switchCondition(int i){
		 // The labels 1 through 352 form one unbroken run of constants with identical bodies, so
		 // the switch behaves like the range test 1 <= i && i <= 352 followed by i + 1.
		 switch(i) {
		 // Lowest incremented value: 1 becomes 2, while 0 and every negative input miss all labels
		 // and reach default unchanged, so 0 returns 0 and -5 returns -5.
		 case 1:
			 i++;
			 // Each break ends the statement after one increment; without it, 1 would fall through
			 // every later case and gain one per label, ending at 1 + 352 = 353 instead of 2.
			 break;
 		 case 2:
			 // The new value is not matched again: 2 becomes 3 and stops even though 3 has its own
			 // label, because a switch chooses its case once from the value it started with.
			 i++;
			 break;
 		 case 3:
			 i++;
			 break;
 		 case 4:
			 i++;
			 break;
 		 case 5:
			 i++;
			 break;
 		 case 6:
			 i++;
			 break;
 		 case 7:
			 i++;
			 break;
 		 case 8:
			 i++;
			 break;
 		 case 9:
			 i++;
			 break;
 		 case 10:
			 i++;
			 break;
 		 case 11:
			 i++;
			 break;
 		 case 12:
			 i++;
			 break;
 		 case 13:
			 i++;
			 break;
 		 case 14:
			 i++;
			 break;
 		 case 15:
			 i++;
			 break;
 		 case 16:
			 i++;
			 break;
 		 case 17:
			 i++;
			 break;
 		 case 18:
			 i++;
			 break;
 		 case 19:
			 i++;
			 break;
 		 case 20:
			 i++;
			 break;
 		 case 21:
			 i++;
			 break;
 		 case 22:
			 i++;
			 break;
 		 case 23:
			 i++;
			 break;
 		 case 24:
			 i++;
			 break;
 		 case 25:
			 i++;
			 break;
 		 case 26:
			 i++;
			 break;
 		 case 27:
			 i++;
			 break;
 		 case 28:
			 i++;
			 break;
 		 case 29:
			 i++;
			 break;
 		 case 30:
			 i++;
			 break;
 		 case 31:
			 i++;
			 break;
 		 case 32:
			 i++;
			 break;
 		 case 33:
			 i++;
			 break;
 		 case 34:
			 i++;
			 break;
 		 case 35:
			 i++;
			 break;
 		 case 36:
			 i++;
			 break;
 		 case 37:
			 i++;
			 break;
 		 case 38:
			 i++;
			 break;
 		 case 39:
			 i++;
			 break;
 		 case 40:
			 i++;
			 break;
 		 case 41:
			 i++;
			 break;
 		 case 42:
			 i++;
			 break;
 		 case 43:
			 i++;
			 break;
 		 case 44:
			 i++;
			 break;
 		 case 45:
			 i++;
			 break;
 		 case 46:
			 i++;
			 break;
 		 case 47:
			 i++;
			 break;
 		 case 48:
			 i++;
			 break;
 		 case 49:
			 i++;
			 break;
 		 case 50:
			 i++;
			 break;
 		 case 51:
			 i++;
			 break;
 		 case 52:
			 i++;
			 break;
 		 case 53:
			 i++;
			 break;
 		 case 54:
			 i++;
			 break;
 		 case 55:
			 i++;
			 break;
 		 case 56:
			 i++;
			 break;
 		 case 57:
			 i++;
			 break;
 		 case 58:
			 i++;
			 break;
 		 case 59:
			 i++;
			 break;
 		 case 60:
			 i++;
			 break;
 		 case 61:
			 i++;
			 break;
 		 case 62:
			 i++;
			 break;
 		 case 63:
			 i++;
			 break;
 		 case 64:
			 i++;
			 break;
 		 case 65:
			 i++;
			 break;
 		 case 66:
			 i++;
			 break;
 		 case 67:
			 i++;
			 break;
 		 case 68:
			 i++;
			 break;
 		 case 69:
			 i++;
			 break;
 		 case 70:
			 i++;
			 break;
 		 case 71:
			 i++;
			 break;
 		 case 72:
			 i++;
			 break;
 		 case 73:
			 i++;
			 break;
 		 case 74:
			 i++;
			 break;
 		 case 75:
			 i++;
			 break;
 		 case 76:
			 i++;
			 break;
 		 case 77:
			 i++;
			 break;
 		 case 78:
			 i++;
			 break;
 		 case 79:
			 i++;
			 break;
 		 case 80:
			 i++;
			 break;
 		 case 81:
			 i++;
			 break;
 		 case 82:
			 i++;
			 break;
 		 case 83:
			 i++;
			 break;
 		 case 84:
			 i++;
			 break;
 		 case 85:
			 i++;
			 break;
 		 case 86:
			 i++;
			 break;
 		 case 87:
			 i++;
			 break;
 		 case 88:
			 i++;
			 break;
 		 case 89:
			 i++;
			 break;
 		 case 90:
			 i++;
			 break;
 		 case 91:
			 i++;
			 break;
 		 case 92:
			 i++;
			 break;
 		 case 93:
			 i++;
			 break;
 		 case 94:
			 i++;
			 break;
 		 case 95:
			 i++;
			 break;
 		 case 96:
			 i++;
			 break;
 		 case 97:
			 i++;
			 break;
 		 case 98:
			 i++;
			 break;
 		 case 99:
			 i++;
			 break;
 		 // Sample trace: 100 matches here, the increment gives 101, and the break sends 101 to the
 		 // return.
 		 case 100:
			 i++;
			 break;
 		 case 101:
			 i++;
			 break;
 		 case 102:
			 i++;
			 break;
 		 case 103:
			 i++;
			 break;
 		 case 104:
			 i++;
			 break;
 		 case 105:
			 i++;
			 break;
 		 case 106:
			 i++;
			 break;
 		 case 107:
			 i++;
			 break;
 		 case 108:
			 i++;
			 break;
 		 case 109:
			 i++;
			 break;
 		 case 110:
			 i++;
			 break;
 		 case 111:
			 i++;
			 break;
 		 case 112:
			 i++;
			 break;
 		 case 113:
			 i++;
			 break;
 		 case 114:
			 i++;
			 break;
 		 case 115:
			 i++;
			 break;
 		 case 116:
			 i++;
			 break;
 		 case 117:
			 i++;
			 break;
 		 case 118:
			 i++;
			 break;
 		 case 119:
			 i++;
			 break;
 		 case 120:
			 i++;
			 break;
 		 case 121:
			 i++;
			 break;
 		 case 122:
			 i++;
			 break;
 		 case 123:
			 i++;
			 break;
 		 case 124:
			 i++;
			 break;
 		 case 125:
			 i++;
			 break;
 		 case 126:
			 i++;
			 break;
 		 case 127:
			 i++;
			 break;
 		 // i is an int, so byte-sized limits mean nothing here: 127 gives 128 and 128 gives 129
 		 // like any other labeled value.
 		 case 128:
			 i++;
			 break;
 		 case 129:
			 i++;
			 break;
 		 case 130:
			 i++;
			 break;
 		 case 131:
			 i++;
			 break;
 		 case 132:
			 i++;
			 break;
 		 case 133:
			 i++;
			 break;
 		 case 134:
			 i++;
			 break;
 		 case 135:
			 i++;
			 break;
 		 case 136:
			 i++;
			 break;
 		 case 137:
			 i++;
			 break;
 		 case 138:
			 i++;
			 break;
 		 case 139:
			 i++;
			 break;
 		 case 140:
			 i++;
			 break;
 		 case 141:
			 i++;
			 break;
 		 case 142:
			 i++;
			 break;
 		 case 143:
			 i++;
			 break;
 		 case 144:
			 i++;
			 break;
 		 case 145:
			 i++;
			 break;
 		 case 146:
			 i++;
			 break;
 		 case 147:
			 i++;
			 break;
 		 case 148:
			 i++;
			 break;
 		 case 149:
			 i++;
			 break;
 		 case 150:
			 i++;
			 break;
 		 case 151:
			 i++;
			 break;
 		 case 152:
			 i++;
			 break;
 		 case 153:
			 i++;
			 break;
 		 case 154:
			 i++;
			 break;
 		 case 155:
			 i++;
			 break;
 		 case 156:
			 i++;
			 break;
 		 case 157:
			 i++;
			 break;
 		 case 158:
			 i++;
			 break;
 		 case 159:
			 i++;
			 break;
 		 case 160:
			 i++;
			 break;
 		 case 161:
			 i++;
			 break;
 		 case 162:
			 i++;
			 break;
 		 case 163:
			 i++;
			 break;
 		 case 164:
			 i++;
			 break;
 		 case 165:
			 i++;
			 break;
 		 case 166:
			 i++;
			 break;
 		 case 167:
			 i++;
			 break;
 		 case 168:
			 i++;
			 break;
 		 case 169:
			 i++;
			 break;
 		 case 170:
			 i++;
			 break;
 		 case 171:
			 i++;
			 break;
 		 case 172:
			 i++;
			 break;
 		 case 173:
			 i++;
			 break;
 		 case 174:
			 i++;
			 break;
 		 case 175:
			 i++;
			 break;
 		 // Each label must be a distinct constant; a second case 176 anywhere in the switch would
 		 // not compile.
 		 case 176:
			 i++;
			 break;
 		 case 177:
			 i++;
			 break;
 		 case 178:
			 i++;
			 break;
 		 case 179:
			 i++;
			 break;
 		 case 180:
			 i++;
			 break;
 		 case 181:
			 i++;
			 break;
 		 case 182:
			 i++;
			 break;
 		 case 183:
			 i++;
			 break;
 		 case 184:
			 i++;
			 break;
 		 case 185:
			 i++;
			 break;
 		 case 186:
			 i++;
			 break;
 		 case 187:
			 i++;
			 break;
 		 case 188:
			 i++;
			 break;
 		 case 189:
			 i++;
			 break;
 		 case 190:
			 i++;
			 break;
 		 case 191:
			 i++;
			 break;
 		 case 192:
			 i++;
			 break;
 		 case 193:
			 i++;
			 break;
 		 case 194:
			 i++;
			 break;
 		 case 195:
			 i++;
			 break;
 		 case 196:
			 i++;
			 break;
 		 case 197:
			 i++;
			 break;
 		 case 198:
			 i++;
			 break;
 		 case 199:
			 i++;
			 break;
 		 // Because every body is the same increment, the order of the labels has no effect on the
 		 // result; stacking them as case 200: case 201: ... with one shared i++ and break keeps
 		 // the same mapping.
 		 case 200:
			 i++;
			 break;
 		 case 201:
			 i++;
			 break;
 		 case 202:
			 i++;
			 break;
 		 case 203:
			 i++;
			 break;
 		 case 204:
			 i++;
			 break;
 		 case 205:
			 i++;
			 break;
 		 case 206:
			 i++;
			 break;
 		 case 207:
			 i++;
			 break;
 		 case 208:
			 i++;
			 break;
 		 case 209:
			 i++;
			 break;
 		 case 210:
			 i++;
			 break;
 		 case 211:
			 i++;
			 break;
 		 case 212:
			 i++;
			 break;
 		 case 213:
			 i++;
			 break;
 		 case 214:
			 i++;
			 break;
 		 case 215:
			 i++;
			 break;
 		 case 216:
			 i++;
			 break;
 		 case 217:
			 i++;
			 break;
 		 case 218:
			 i++;
			 break;
 		 case 219:
			 i++;
			 break;
 		 case 220:
			 i++;
			 break;
 		 case 221:
			 i++;
			 break;
 		 case 222:
			 i++;
			 break;
 		 case 223:
			 i++;
			 break;
 		 case 224:
			 i++;
			 break;
 		 case 225:
			 i++;
			 break;
 		 case 226:
			 i++;
			 break;
 		 case 227:
			 i++;
			 break;
 		 case 228:
			 i++;
			 break;
 		 case 229:
			 i++;
			 break;
 		 case 230:
			 i++;
			 break;
 		 case 231:
			 i++;
			 break;
 		 case 232:
			 i++;
			 break;
 		 case 233:
			 i++;
			 break;
 		 case 234:
			 i++;
			 break;
 		 case 235:
			 i++;
			 break;
 		 case 236:
			 i++;
			 break;
 		 case 237:
			 i++;
			 break;
 		 case 238:
			 i++;
			 break;
 		 case 239:
			 i++;
			 break;
 		 case 240:
			 i++;
			 break;
 		 case 241:
			 i++;
			 break;
 		 case 242:
			 i++;
			 break;
 		 case 243:
			 i++;
			 break;
 		 case 244:
			 i++;
			 break;
 		 case 245:
			 i++;
			 break;
 		 case 246:
			 i++;
			 break;
 		 case 247:
			 i++;
			 break;
 		 case 248:
			 i++;
			 break;
 		 case 249:
			 i++;
			 break;
 		 case 250:
			 i++;
			 break;
 		 case 251:
			 i++;
			 break;
 		 case 252:
			 i++;
			 break;
 		 case 253:
			 i++;
			 break;
 		 case 254:
			 i++;
			 break;
 		 case 255:
			 i++;
			 break;
 		 // 256 returns 257; since the highest label is 352, results never exceed 353, and
 		 // Integer.MAX_VALUE goes to default, so the increment cannot overflow.
 		 case 256:
			 i++;
			 break;
 		 case 257:
			 i++;
			 break;
 		 case 258:
			 i++;
			 break;
 		 case 259:
			 i++;
			 break;
 		 case 260:
			 i++;
			 break;
 		 case 261:
			 i++;
			 break;
 		 case 262:
			 i++;
			 break;
 		 case 263:
			 i++;
			 break;
 		 case 264:
			 i++;
			 break;
 		 case 265:
			 i++;
			 break;
 		 case 266:
			 i++;
			 break;
 		 case 267:
			 i++;
			 break;
 		 case 268:
			 i++;
			 break;
 		 case 269:
			 i++;
			 break;
 		 case 270:
			 i++;
			 break;
 		 case 271:
			 i++;
			 break;
 		 case 272:
			 i++;
			 break;
 		 case 273:
			 i++;
			 break;
 		 case 274:
			 i++;
			 break;
 		 case 275:
			 i++;
			 break;
 		 case 276:
			 i++;
			 break;
 		 case 277:
			 i++;
			 break;
 		 case 278:
			 i++;
			 break;
 		 case 279:
			 i++;
			 break;
 		 case 280:
			 i++;
			 break;
 		 case 281:
			 i++;
			 break;
 		 case 282:
			 i++;
			 break;
 		 case 283:
			 i++;
			 break;
 		 case 284:
			 i++;
			 break;
 		 case 285:
			 i++;
			 break;
 		 case 286:
			 i++;
			 break;
 		 case 287:
			 i++;
			 break;
 		 case 288:
			 i++;
			 break;
 		 case 289:
			 i++;
			 break;
 		 case 290:
			 i++;
			 break;
 		 case 291:
			 i++;
			 break;
 		 case 292:
			 i++;
			 break;
 		 case 293:
			 i++;
			 break;
 		 case 294:
			 i++;
			 break;
 		 case 295:
			 i++;
			 break;
 		 case 296:
			 i++;
			 break;
 		 case 297:
			 i++;
			 break;
 		 case 298:
			 i++;
			 break;
 		 case 299:
			 i++;
			 break;
 		 case 300:
			 i++;
			 break;
 		 case 301:
			 i++;
			 break;
 		 case 302:
			 i++;
			 break;
 		 case 303:
			 i++;
			 break;
 		 case 304:
			 i++;
			 break;
 		 case 305:
			 i++;
			 break;
 		 case 306:
			 i++;
			 break;
 		 case 307:
			 i++;
			 break;
 		 case 308:
			 i++;
			 break;
 		 case 309:
			 i++;
			 break;
 		 case 310:
			 i++;
			 break;
 		 case 311:
			 i++;
			 break;
 		 case 312:
			 i++;
			 break;
 		 case 313:
			 i++;
			 break;
 		 case 314:
			 i++;
			 break;
 		 case 315:
			 i++;
			 break;
 		 case 316:
			 i++;
			 break;
 		 case 317:
			 i++;
			 break;
 		 case 318:
			 i++;
			 break;
 		 case 319:
			 i++;
			 break;
 		 case 320:
			 i++;
			 break;
 		 case 321:
			 i++;
			 break;
 		 case 322:
			 i++;
			 break;
 		 case 323:
			 i++;
			 break;
 		 case 324:
			 i++;
			 break;
 		 case 325:
			 i++;
			 break;
 		 case 326:
			 i++;
			 break;
 		 case 327:
			 i++;
			 break;
 		 case 328:
			 i++;
			 break;
 		 case 329:
			 i++;
			 break;
 		 case 330:
			 i++;
			 break;
 		 case 331:
			 i++;
			 break;
 		 case 332:
			 i++;
			 break;
 		 case 333:
			 i++;
			 break;
 		 case 334:
			 i++;
			 break;
 		 case 335:
			 i++;
			 break;
 		 case 336:
			 i++;
			 break;
 		 case 337:
			 i++;
			 break;
 		 case 338:
			 i++;
			 break;
 		 case 339:
			 i++;
			 break;
 		 case 340:
			 i++;
			 break;
 		 case 341:
			 i++;
			 break;
 		 case 342:
			 i++;
			 break;
 		 case 343:
			 i++;
			 break;
 		 case 344:
			 i++;
			 break;
 		 case 345:
			 i++;
			 break;
 		 case 346:
			 i++;
			 break;
 		 case 347:
			 i++;
			 break;
 		 case 348:
			 i++;
			 break;
 		 case 349:
			 i++;
			 break;
 		 case 350:
			 i++;
			 break;
 		 // 351 returns 352, which is itself a labeled input, so the output range 2..353 overlaps
 		 // the input range 1..352.
 		 case 351:
			 i++;
			 break;
 		 // Top of the range: 352 returns 353, and 353 misses every label and also returns 353, so
 		 // two inputs share that result; no input returns 1, since 1 itself becomes 2.
 		 case 352:
			 i++;
			 // Without this last break, 352 would drop into default, which only breaks, so the
			 // result would still be 353; this is the only break whose removal changes nothing.
			 break;


		 // Catches everything outside 1..352, including 0, negatives, 353 and Integer.MIN_VALUE,
		 // and leaves i as it is.
		 default:
			 break;
		 }
		 // i is a copy of the argument, so the caller's variable is untouched; only the returned
		 // value carries the increment.
		 return i;
 	}
 
}
