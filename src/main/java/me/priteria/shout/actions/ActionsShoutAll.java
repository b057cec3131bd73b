/*
 * Broadcasts all of the command's arguments to every online player, and each player hears the
 * sound set in their own sounds.yml. The sender needs permission and at least one argument, and
 * someone else must be online to hear it. The sender gets a confirmation first, then the loop
 * sends the text and sound to each player. Templates come from players.yml with their placeholders
 * replaced.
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

public class ActionsShoutAll implements CommandExecutor {

	File playersYML = Redirectioner.playersYML;

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		StringBuilder str = new StringBuilder ();
		// There is no receiver name here, so the text starts at index 0.
		for (int i = 0; i < args.length; i++) str.append(args[i]).append(" ");
		
		if (sender.hasPermission("s.shoutall")) {
			if (args.length > 0) {
				// A player sender counts among the online players and needs more than one online;
				// the console is not a player, so one online player is enough. Example: the
				// console with one player online passes.
				if (Bukkit.getServer().getOnlinePlayers().size() > 1 || (sender == Redirectioner.csender && Bukkit.getServer().getOnlinePlayers().size() > 0)) {
				
					sender.sendMessage(YAML.get(playersYML, "shoutall.sendshout").toString()
							.replace("%sr", args[0])
							.replace("%s", str.toString().trim()));
					// The loop includes a player sender, so they also get the broadcast and sound.
					for (Player reciever : Bukkit.getServer().getOnlinePlayers()) {
						
						File playerSounds = new File(Redirectioner.playersFolder + File.separator + reciever.getUniqueId() + File.separator + "sounds.yml");
						
						reciever.sendMessage(YAML.get(playersYML, "shoutall.recieveshout").toString()
								.replaceAll("%ss", sender.getName())
								.replace("%s", str.toString().trim()));
						
						reciever.playSound(reciever.getLocation(), 
								Sound.valueOf(YAML.get(playerSounds, "sounds.shoutall").toString()), 1, 1);
					
					}
				} else
					sender.sendMessage(YAML.get(playersYML, "shoutall.alone").toString());
			} else {
				// No arguments means no text, so usage and the command list are shown.
				sender.sendMessage(YAML.get(playersYML, "shoutall.usage").toString());
				sender.sendMessage(YAML.get(playersYML, "commands.head").toString());
				sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shout");
				sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutall");
				sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutsound");
			}
		} else
			sender.sendMessage(YAML.get(playersYML, "noperm").toString()
					.replaceAll("%c", label));
		// Always true, so Bukkit never adds its own usage message.
		return true;
	}
	
}
