/*
 * Converts between score points and money at the rate of unitScore points per unitYuan of money,
 * with MoneyUtils doing the arithmetic.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserScore;

import java.math.BigDecimal;

public class ScoreUtils {
	
	public static BigDecimal getScoreMoney(UserScore score) {
		return getScoreMoney(score.totalScore, score);
	}
	
	// Converts money into score points, capped at the user's total score
	public static Integer getReduceScore(BigDecimal money , UserScore score) {
		BigDecimal unitYuan = score.unitYuan;
		// Points are money times unitScore divided by unitYuan, with intValue dropping any
		// fraction; with 100 points per 1 yuan, 2.50 gives 250, then capped at totalScore.
		int value = MoneyUtils.divide(MoneyUtils.multiply(money, score.unitScore), unitYuan).intValue();
		return value > score.totalScore.intValue() ?  score.totalScore.intValue() : value;
	}

	public static BigDecimal getScoreMoney(Integer points, UserScore score) {
		BigDecimal pointCount = new BigDecimal(points.toString());
		BigDecimal unitYuan = score.unitYuan;
		BigDecimal unitScore = new BigDecimal(score.unitScore.toString());
		
		// This is the inverse of getReduceScore: 250 points at 100 points per 1 yuan gives 2.5.
		return MoneyUtils.divide(MoneyUtils.multiply(pointCount, unitYuan), unitScore);
	}
}
