/*
 * Holds pending Runnables in a LinkedList guarded by this object's monitor. add appends a task and
 * wakes any take blocked in wait(); take removes from the front.
 */
package com.teltenor.dam.util;

import java.util.LinkedList;

/**
 * 线程安全的先进先出任务队列，供 HttpManager 的工作线程使用
 */
public class TaskQueue {
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private int limit = Integer.MAX_VALUE;

	/**
	 * 队列已满（等待中的任务数达到上限）时丢弃最早的等待任务，再加入新任务
	 */
	public synchronized void add(Runnable task) {
		// Example: with limit 2 and tasks A and B waiting, adding C drops A and leaves B, C.
		while (tasks.size() >= limit) {
			tasks.removeFirst();
		}
		tasks.addLast(task);
		notifyAll();
	}

	/**
	 * 阻塞直到有任务可取；等待中被中断时继续等待
	 */
	public synchronized Runnable take() {
		while (tasks.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				// keep waiting
			}
		}
		return tasks.removeFirst();
	}

	/**
	 * 丢弃所有等待中的任务
	 */
	public synchronized void clear() {
		tasks.clear();
	}

	/**
	 * 丢弃所有等待中的任务，并取消上限
	 */
	public synchronized void reset() {
		tasks.clear();
		limit = Integer.MAX_VALUE;
	}

	/**
	 * 等待任务数的上限；超出时见 add
	 */
	public synchronized void setLimit(int limit) {
		this.limit = limit;
	}
}
