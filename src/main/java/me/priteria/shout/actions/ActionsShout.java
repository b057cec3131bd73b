/*
 * Sends one online player a private message made of every argument after the first, with the
 * receiver named by the first argument. It checks permission, then argument count, then that the
 * receiver is online, then that the sender is not naming themself. On success it confirms to the
 * sender, delivers the text to the receiver and plays the sound stored in the receiver's own
 * sounds.yml. Every reply is a players.yml template with its placeholders replaced.
 */
package me.priteria.shout.actions;

import java.io.File;

import me.priteria.shout.main.Redirectioner;
import me.priteria.shout.methods.YAML;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ActionsShout implements CommandExecutor {

	File playersYML = Redirectioner.playersYML;

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		StringBuilder str = new StringBuilder (); 
		// Joins args[1..] with a space after each word, and trim() later drops the last one; for
		// args "Bob hi there" the text is "hi there".
		for (int i = 1; i < args.length; i++) str.append(args[i]).append(" ");
		
		if (sender.hasPermission("s.shout")) {
			if (args.length > 1) {
				// A name with no online match fails this test and falls to the offline message.
				if (Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getPlayer(args[0]))) {
					if (!(args[0].equals(sender.getName()))) {
						final Player reciever = Bukkit.getPlayer(args[0]);
						// This per-player file is created on join by EventRegister, so an online
						// receiver already has it.
						File playerSounds = new File(Redirectioner.playersFolder + File.separator + reciever.getUniqueId() + File.separator + "sounds.yml");
						
						// "%sr" must be replaced before "%s", because replacing "%s" first would
						// also eat the start of every "%sr".
						sender.sendMessage(YAML.get(playersYML, "shout.sendshout").toString()
								.replace("%sr", args[0])
								.replace("%s", str.toString().trim()));
						
						// The same order applies here: "%ss" goes before "%s".
						reciever.sendMessage(YAML.get(playersYML, "shout.recieveshout").toString()
								.replaceAll("%ss", sender.getName())
								.replace("%s", str.toString().trim()));
						
						// Sound.valueOf throws IllegalArgumentException if the stored name is not
						// a Sound constant.
						reciever.playSound(reciever.getLocation(), 
								Sound.valueOf(YAML.get(playerSounds, "sounds.shout").toString()), 1, 1);
					} else
						sender.sendMessage(YAML.get(playersYML, "shout.yourself").toString());
				} else
					sender.sendMessage(YAML.get(playersYML, "shout.recieveroffline").toString()
							.replace("%sr", args[0]));
			} else {
				// With zero or one argument there is no message text, so usage and the list of the
				// three commands are shown instead.
				sender.sendMessage(YAML.get(playersYML, "shout.usage").toString());
				sender.sendMessage(YAML.get(playersYML, "commands.head").toString());
				sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shout");
				sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutall");
				sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutsound");
			}
		} else
			sender.sendMessage(YAML.get(playersYML, "noperm").toString()
					.replaceAll("%c", label));
		// Returning true in every branch stops Bukkit from also printing the command's usage from
		// plugin.yml.
		return true;
	}
	
}
