package galsario.vn.diamond.utils;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

import galsario.vn.diamond.models.Diamond;

/**
 * <p>
 * M - Is class util for only method and action and progress
 * of object or describe of object 
 */
public class M {
	
	/**
	 * Gathers diamonds linked to diamond_check by steps of exactly one row, then writes the group
	 * size to every member. Columns are not compared. An empty list sets 1 on diamond_check alone.
	 */
	public static void caculaterow_value(ArrayList<Diamond> diamond_list, Diamond diamond_check){
		ArrayList<Diamond> diamond_checked_list = new ArrayList<Diamond>();
		// them doi tuong chinh vao danh sach
		int value = 1;
		diamond_checked_list.add(diamond_check);
		// Repeats the full scan so members found late can still pull in earlier entries.
		for(int i = 0; i < diamond_list.size(); i++){
			// kiem tra tung doi tuong
			for(int index = 0; index < diamond_list.size(); index++){
				// voi tung doi tuong trong diamond check
				for(int index2 = 0; index2 < diamond_checked_list.size(); index2++){
					// contains stops a diamond already grouped, diamond_check included, from
					// counting twice.
					if(
						check_row_connect(diamond_list.get(index), diamond_checked_list.get(index2)) 
						&& 
						!diamond_checked_list.contains(diamond_list.get(index))){
						value += 1;
						diamond_checked_list.add(diamond_list.get(index));
					}
				}
			}
		}
		
		// gan la tri cho cac vien da nay
		for(Diamond diamond : diamond_checked_list){
			diamond.setrow_value(value);
		}
	}
	
	/**
	 * Same grouping using column adjacency only.
	 */
	public static void caculatecolumn_value(ArrayList<Diamond> diamond_list, Diamond diamond_check){
		ArrayList<Diamond> diamond_checked_list = new ArrayList<Diamond>();
		// them doi tuong chinh vao danh sach
		int value = 1;
		diamond_checked_list.add(diamond_check);
		for(int i = 0; i < diamond_list.size(); i++){
			// kiem tra tung doi tuong
			for(int index = 0; index < diamond_list.size(); index++){
				// voi tung doi tuong trong diamond check
				for(int index2 = 0; index2 < diamond_checked_list.size(); index2++){
					if(
					check_column_connect(diamond_list.get(index),diamond_checked_list.get(index2)) 
					&& 
					!diamond_checked_list.contains(diamond_list.get(index))){
						value += 1;
						diamond_checked_list.add(diamond_list.get(index));
					}
				}
			}
		}
		
		// gan la tri cho cac vien da nay
		for(Diamond diamond : diamond_checked_list){
			diamond.setcolumn_value(value);
		}
	}
	
	private static boolean check_row_connect(Diamond item1, Diamond item2){
		// kiem tra voi tung doi tuong 
		int row_eslaped = Math.abs(item1.getrow() - item2.getrow());
		if(row_eslaped == 1){
			// da chap nhan du kien xung quanh
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * <p>Checks whether two diamonds lie in adjacent columns.
	 * @param diamond1
	 * @param diamond2
	 * @return true if their columns differ by exactly one
	 */
	private static boolean check_column_connect(Diamond diamond1, Diamond diamond2){
		int column_eslaped = Math.abs(diamond1.getcolumn() - diamond2.getcolumn());
		if(column_eslaped == 1){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns numbersget distinct values from 0 to maxValue - 1 in draw order. numbersget must not
	 * exceed maxValue.
	 */
	public static List<Integer> getlistrandom(int numbersget, int maxValue){
		List<Integer> listfull = new ArrayList<Integer>();
		List<Integer> listresult = new ArrayList<Integer>();
		for(int icount = 0; icount < maxValue; icount++){
			listfull.add(icount, icount);
		}
		
		for(int i = 0; i < numbersget; i ++){
			int randomindex = MathUtils.random(0,listfull.size()-1);
			listresult.add(listfull.get(randomindex));
			// remove(int) drops by index, so no value is drawn twice.
			listfull.remove(randomindex);
		}
		
		return listresult;
	}
	
}
