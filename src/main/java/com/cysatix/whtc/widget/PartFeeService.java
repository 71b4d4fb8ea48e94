/*
 * Prices a parking stay by walking it in one-hour windows from the start time and billing each
 * window under a time-of-day rule from the given list. getPartFeeByTime drives the loop,
 * tempHourFee picks the rule for one window, and getTotalMap adds that rule's fee and billed
 * interval to a shared map. The map carries state between windows: "FeeTime" holds the summed
 * interval, each rule's start-time string holds its running fee, and a "Last"-prefixed key marks
 * the rule used for the previous window. getLeaveTime separately finds the next point at which a
 * paid rule period begins or is in force.
 */
package com.cysatix.whtc.widget;

import com.cysatix.whtc.model.ParkRulesModel;
import com.cysatix.whtc.utils.ParkDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PartFeeService {

	/**
	 * 车位编号 开始时间 结束时间 分时段计费列表
	 */

	public static double getPartFeeByTime(String berthCode, Date startTime,
			Date endTime, List<ParkRulesModel> parkRulesModels,String readyPay) {
		// Returns 0 for a reversed or short stay and for a billed interval summing to 15 or less.
		// It also returns 0 for an empty or null rule list, or for any exception thrown along the
		// way, such as an unparsable fee or time field in a rule.
		try {
			if (endTime.before(startTime)) {
				return 0;
			}
			long intervalTime = ParkDateUtils.getIntervalByDate(startTime,
					endTime);
			if (intervalTime <= 15) {
				return 0;
			}
			// 记算总费用
			double totalFee = 0;
			// 4.获取车位的分时计费规则
			if (parkRulesModels != null && parkRulesModels.size() > 0) {
				// 5.按小时循环,5-14=9小时，那么就循环9次
				Date tempStartTime = startTime;
				Date tempEndTime = ParkDateUtils
						.DateAddHour(tempStartTime, 1);
				// "FeeTime" must be seeded here because getTotalMap adds to its current value.
				Map<String, Double> total = new HashMap<String, Double>();
				
				
				total.put("FeeTime", (double) 0);
				// Only whole hours are billed. With a start of 05:00 and an end of 14:30, the
				// windows run from 05:00–06:00 up to 13:00–14:00, nine in all, and the last half
				// hour adds nothing.
				while (tempEndTime.compareTo(endTime) <= 0) {
					total = tempHourFee(tempStartTime, tempEndTime,
							parkRulesModels, total,readyPay);
					tempStartTime = tempEndTime;
					tempEndTime = ParkDateUtils.DateAddHour(tempStartTime, 1);
				}
				// The "Last" marker keys hold 0, so summing every key except "FeeTime" gives the
				// sum of the per-rule fees.
				Iterator it = total.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					if (key.equals("FeeTime")) {
						// HashMap order is unspecified, so this check may run before or after some
						// fees are summed; either way the result is 0.
						if (total.get(key) <= 15) {
							return 0;
						}
					} else {
						totalFee = totalFee + total.get(key);
					}
				}
			}
			return totalFee;

		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				return 0;
			} catch (Exception ae) {
				ae.printStackTrace();
				return 0;
			}
		}
	}

	/**
	 * 记算每个小时的费用
	 * 
	 * */
	private static Map<String, Double> tempHourFee(Date tempStartTime,
			Date tempEndTime, List<ParkRulesModel> ruleList,
			Map<String, Double> total,String readyPay) {
		// 给入时间转成字符串HH:mm:ss
		String partStartTime = ParkDateUtils.fromDateToFormatString(
				tempStartTime, "HH:mm:ss");
		String partEndTime = ParkDateUtils
				.fromDateToFormatString(tempEndTime, "HH:mm:ss");
		// 判断时间段是否可以正常匹配规则
		// 匹配开始时间
		// 匹配结束时间
		ParkRulesModel[] tempRuls = new ParkRulesModel[2];
		// Slot 0 gets the last rule whose span contains the window start, and slot 1 the last rule
		// containing only the window end. firstHour takes district type 1 only when that rule
		// differs from the previous window's "Last" key, so later windows under the same rule use
		// the hourly fee.
		boolean firstHour = false;
		// Previous window's marker key, or null on the first window or after a window where no
		// rule was chosen.
		String tempTime = null;
		if (total != null) {
			Iterator it = total.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (key.startsWith("Last")) {
					tempTime = key;
				}
			}
		}
		for (ParkRulesModel sysChargingRules : ruleList) {
			String rulesstartTime = ParkDateUtils.fromDateToFormatString(
					ParkDateUtils.fromStringToFormatDate(
							sysChargingRules.getRulesstarttime(),
							"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
			String rulesendTime = ParkDateUtils.fromDateToFormatString(
					ParkDateUtils.fromStringToFormatDate(
							sysChargingRules.getRulesendtime(),
							"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");

			boolean startTimeExt = ParkDateUtils.isBetweenTime1(
					rulesstartTime, rulesendTime, partStartTime);
			boolean endTimeExt = ParkDateUtils.isBetweenTime1(rulesstartTime,
					rulesendTime, partEndTime);
			if (startTimeExt) {
				if (tempTime != null) {
					if (!(tempTime.equals("Last"
							+ sysChargingRules.getRulesstarttime()))) {
						firstHour = Integer.parseInt(sysChargingRules
								.getDistricttype()) == 1 ? true : false;
					}
				} else {
					firstHour = Integer.parseInt(sysChargingRules
							.getDistricttype()) == 1 ? true : false;
				}
				tempRuls[0] = sysChargingRules;
			} else if (endTimeExt) {
				tempRuls[1] = sysChargingRules;
			}
		}
		// Each branch drops the previous marker before recording the chosen rule's marker. When no
		// rule is chosen, the marker stays removed and getTotalMap changes nothing.
		if (tempRuls[0] == null) {
			if (tempRuls[1] == null) {

				if (total != null) {
					if (tempTime != null) {
						total.remove(tempTime);
					}
				}

				total = getTotalMap(total, null, false, tempStartTime,
						tempEndTime, 0,readyPay);
			} else {

				if (total != null) {
					if (tempTime != null) {
						total.remove(tempTime);
					}
				}
				total.put("Last" + tempRuls[1].getRulesstarttime(), (double) 0);
				// A rule reached only by the window end is billed as type 1, counting from the
				// rule's start. Its first-hour flag comes from its district type alone.
				total = getTotalMap(total, tempRuls[1], Integer
						.parseInt(tempRuls[1].getDistricttype()) == 1 ? true
						: false, tempStartTime, tempEndTime, 1,readyPay);
			}
		} else {
			if (tempRuls[1] == null) {

				if (total != null) {
					if (tempTime != null) {
						total.remove(tempTime);
					}
				}
				total.put("Last" + tempRuls[0].getRulesstarttime(), (double) 0);
				total = getTotalMap(total, tempRuls[0], firstHour,
						tempStartTime, tempEndTime, 0,readyPay);
			} else {
				// 两区间都可以取到（需要考虑是不是重叠）
				if (Double.parseDouble(tempRuls[0].getHourfee()) > 0) {
					if (Double.parseDouble(tempRuls[1].getHourfee()) > 0) {
						// 先用开始时间加上时间间隔的一半：说明后面所有的时间都要算在这个区间内
						long longdate2 = tempStartTime.getTime()
								+ (tempEndTime.getTime() - tempStartTime
										.getTime()) / 2;
						Date date2 = new Date(longdate2);
						String partTempTime = ParkDateUtils
								.fromDateToFormatString(date2, "HH:mm:ss");
						String rulesstartTime = ParkDateUtils.fromDateToFormatString(
								ParkDateUtils.fromStringToFormatDate(
										tempRuls[0].getRulesstarttime(),
										"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
						String rulesendTime = ParkDateUtils.fromDateToFormatString(
								ParkDateUtils.fromStringToFormatDate(
										tempRuls[0].getRulesendtime(),
										"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
						boolean ext = ParkDateUtils.isBetweenTime1(
								rulesstartTime, rulesendTime, partTempTime);
						if (ext) {
							if (total != null) {
								if (tempTime != null) {
									total.remove(tempTime);
								}
							}
							total.put("Last" + tempRuls[0].getRulesstarttime(),
									(double) 0);
							total = getTotalMap(total, tempRuls[0], firstHour,
									tempStartTime, tempEndTime, 0,readyPay);
						} else {

							if (total != null) {
								if (tempTime != null) {
									total.remove(tempTime);
								}
							}
							total.put(
									"Last" + tempRuls[1].getRulesstarttime(),
									(double) 0);
							total = getTotalMap(total, tempRuls[1], Integer
									.parseInt(tempRuls[1].getDistricttype()) == 1 ? true
									: false, tempStartTime, tempEndTime, 1,readyPay);
						}
					} else {

						if (total != null) {
							if (tempTime != null) {
								total.remove(tempTime);
							}
						}
						total.put("Last" + tempRuls[0].getRulesstarttime(),
								(double) 0);
						total = getTotalMap(total, tempRuls[0], firstHour,
								tempStartTime, tempEndTime, 0,readyPay);
					}
				} else {
					// A free start rule hands the window to the end rule if that one charges; if
					// neither charges, nothing is billed.
					if (Double.parseDouble(tempRuls[1].getHourfee()) > 0) {

						if (total != null) {
							if (tempTime != null) {
								total.remove(tempTime);
							}
						}
						total.put("Last" + tempRuls[1].getRulesstarttime(),
								(double) 0);
						total = getTotalMap(total, tempRuls[1], Integer
								.parseInt(tempRuls[1].getDistricttype()) == 1 ? true
								: false, tempStartTime, tempEndTime, 1,readyPay);
					} else {

						if (total != null) {
							if (tempTime != null) {
								total.remove(tempTime);
							}
						}
						total = getTotalMap(total, null, false,
								tempStartTime, tempEndTime, 0,readyPay);
					}
				}
			}
		}
		return total;
	}

	/**
	 * 
	 * @param total
	 *            总数
	 * @param rules
	 *            分时计费规则
	 * @param hourTag
	 *            是否是首时间
	 * @param tempStartTime
	 *            开始时间
	 * @param tempEndTime
	 *            结束时间
	 * */
	private static Map<String, Double> getTotalMap(Map<String, Double> total,
			ParkRulesModel rules, boolean hourTag, Date tempStartTime,
			Date tempEndTime, int type,String readyPay) {
		// The chosen fee is added in full however much of the window the rule covers, while only
		// the computed interval goes into "FeeTime". With null rules the map is returned
		// unchanged.
		double ruleFee = 0;
		if (total == null) {
			total = new HashMap<String, Double>();
		}
		if (rules != null) {
			if (hourTag) {
				ruleFee = Double.parseDouble(rules.getFirsthourfee());
			} else {
				ruleFee = Double.parseDouble(rules.getHourfee());
			}
			// Type 0 counts from the hour's start to the earlier of the hour end and the rule end.
			// Type 1 counts from the rule start to the hour end. Both are placed on 2001-01-01 so
			// only time of day is compared; for type 0 an end earlier than the start is on the next day.
			long time = 0;
			if (type == 0) {// 开始时间计费
				// A rule whose hourly fee is not above 0 adds 0 to "FeeTime" but still adds its
				// fee value below.
				if (Double.parseDouble(rules.getHourfee()) > 0) {
					String partStartTime = ParkDateUtils.fromDateToFormatString(
							tempStartTime, "HH:mm:ss");
					String rulesendTime = ParkDateUtils.fromDateToFormatString(
							ParkDateUtils.fromStringToFormatDate(
									rules.getRulesendtime(),
									"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
					String partEndTime = ParkDateUtils.fromDateToFormatString(
							tempEndTime, "HH:mm:ss");
					Date start_date = ParkDateUtils.fromStringToFormatDate(
							"2001-01-01 " + partStartTime, "yyyy-MM-dd HH:mm:ss");
					Date rules_date = ParkDateUtils.fromStringToFormatDate(
							"2001-01-01 " + rulesendTime,
							"yyyy-MM-dd HH:mm:ss");
					Date end_date = ParkDateUtils.fromStringToFormatDate(
							"2001-01-01 " + partEndTime, "yyyy-MM-dd HH:mm:ss");
					if (rules_date.before(start_date)) {
						rules_date = new Date(rules_date.getTime() + 24L * 60 * 60 * 1000);
					}
					if (end_date.before(start_date)) {
						end_date = new Date(end_date.getTime() + 24L * 60 * 60 * 1000);
					}
					// A window 07:00–08:00 with a rule ending 07:40 counts 07:00 to 07:40. A
					// window 23:30–00:30 with a rule ending 06:00 moves both ends to the next day
					// and counts the full hour.
					Date EDate = rules_date;
					if (rules_date.getTime() > end_date.getTime()) {
						EDate = end_date;
					}
					time = ParkDateUtils.getIntervalByDate(start_date, EDate);

				}

			} else {

				if (Double.parseDouble(rules.getHourfee()) > 0) {
					String rulestartTime = ParkDateUtils.fromDateToFormatString(
							ParkDateUtils.fromStringToFormatDate(
									rules.getRulesstarttime(),
									"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
					String partEndTime = ParkDateUtils.fromDateToFormatString(
							tempEndTime, "HH:mm:ss");
					// Counts from the rule start to the window end, e.g. 07:40 to 08:00; no day
					// rollover is applied here.
					time = ParkDateUtils.getIntervalByDate(ParkDateUtils
							.fromStringToFormatDate(
									"2001-01-01 " + rulestartTime,
									"yyyy-MM-dd HH:mm:ss"), ParkDateUtils
							.fromStringToFormatDate("2001-01-01 " + partEndTime,
									"yyyy-MM-dd HH:mm:ss"));
				}

			
			}
			total.put("FeeTime", total.get("FeeTime") + time);
			// With a first-hour fee of 5, an hourly fee of 2 and a maxfee of 10, the sums go 5, 7,
			// 9, then 10. A rule's first entry is stored without this comparison.
			if (total.containsKey(rules.getRulesstarttime())) {// 由于分时间段多次计费给入，因此这里进行累加
				if ((total.get(rules.getRulesstarttime()) + ruleFee) > Double
						.parseDouble(rules.getMaxfee())) {
					total.put(rules.getRulesstarttime(),
							Double.parseDouble(rules.getMaxfee()));
				} else {
					total.put(rules.getRulesstarttime(),
							total.get(rules.getRulesstarttime()) + ruleFee);
				}

			} else {
				total.put(rules.getRulesstarttime(), ruleFee);
			}
		}

		return total;
	}

	/**
	 * 获取收费规则的离开时间
	 * 
	 * @param endTime
	 * @param parkRulesModels
	 * @return
	 */
	public static Date getLeaveTime(Date endTime,
			List<ParkRulesModel> parkRulesModels) {
		// Walks the rules in list order with spans placed on today's date. Ended spans are passed
		// over, and a free span containing or ahead of the time moves it to the span's end. The
		// first such paid span stops the walk. If none is reached, or the list is empty, today at
		// "24:00:00" is returned; a null list throws.
		Date date = endTime;
		boolean tag = true;
		for (ParkRulesModel sysChargingRules : parkRulesModels) {
			String rulestrartStr = ParkDateUtils.fromDateToFormatString(
					ParkDateUtils.fromStringToFormatDate(
							sysChargingRules.getRulesstarttime(),
							"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
			String rulesendStr = ParkDateUtils.fromDateToFormatString(
					ParkDateUtils.fromStringToFormatDate(
							sysChargingRules.getRulesendtime(),
							"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
			Date rulesstartTime = ParkDateUtils.fromStringToFormatDate(
					ParkDateUtils.dateToString(new Date()) + " "
							+ rulestrartStr, "yyyy-MM-dd HH:mm:ss");
			Date rulesedndTime = ParkDateUtils.fromStringToFormatDate(
					ParkDateUtils.dateToString(new Date()) + " " + rulesendStr,
					"yyyy-MM-dd HH:mm:ss");
			if (date.compareTo(rulesedndTime) >= 0) {
				tag = true;
			} else {
				// With an end time of 10:00, rules 08:00–12:00 free and then 12:00–18:00 paid give
				// 12:00.
				if (date.compareTo(rulesstartTime) <= 0) {// 这里从开始时间开始判断
					if (Double.parseDouble(sysChargingRules.getHourfee()) > 0) {
						tag = false;
						date = rulesstartTime;
					} else {
						// 免费时段：跳到时段结束后继续判断下一条规则
						tag = true;
						date = rulesedndTime;
						continue;
					}
					break;
				} else {// start < end < rulesend

					if (Double.parseDouble(sysChargingRules.getHourfee()) > 0) {
						tag = false;
					} else {
						tag = true;
						date = rulesedndTime;
						continue;
					}
					break;
				}
			}
		}
		if (tag) {
			date = ParkDateUtils.fromStringToFormatDate(
					ParkDateUtils.dateToString(new Date()) + " 24:00:00",
					"yyyy-MM-dd HH:mm:ss");
		}
		return date;
	}
}
